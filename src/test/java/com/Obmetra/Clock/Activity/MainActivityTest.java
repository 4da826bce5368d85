/*
 * Robolectric tests of the main screen's list of saved clocks, plus two helpers the details tests
 * reuse: country builds a minimal entry, and openMain stores entries as the saved JSON and then
 * starts MainActivity. They check newest-first order, the am/pm label read in each row's own zone,
 * the taps that open the country list and the details screen, and an empty list when nothing is
 * saved.
 */
package com.Obmetra.Clock.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Utils.PrefManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Datalist country(String name, String zone) {
        Datalist country = new Datalist();
        country.setmCountryName1(name);
        country.setmTimeZone(zone);
        // "[]" makes the entry look like a parsed country with no neighbours, which the details
        // screen hides.
        country.setBorder("[]");
        return country;
    }

    /** Saves the countries in the given order, as picking them in the country list does. */
    static ListView openMain(Datalist... saved) {
        // The JSON is written before the activity is built so that its setup reads it; later
        // arguments count as newer, so with (a, b) b is shown in row 0.
        PrefManager.setflag(RuntimeEnvironment.getApplication(), new Gson().toJson(Arrays.asList(saved)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.world_listView);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedClocksNewestFirstAndOpensTheirScreens() {
        Datalist bangladesh = country("Bangladesh", "GMT+06:00");
        Datalist mexico = country("Mexico", "GMT-06:00");
        ListView list = openMain(bangladesh, mexico);
        MainActivity main = (MainActivity) list.getContext();

        assertEquals(2, list.getChildCount());
        assertEquals("Mexico", text(list, 0, R.id.world_id));
        assertEquals("Bangladesh", text(list, 1, R.id.world_id));
        // Zones 12 hours apart: one row is am, the other pm, each read in its own zone.
        assertEquals(amPm("GMT-06:00"), text(list, 0, R.id.am_pm));
        assertEquals(amPm("GMT+06:00"), text(list, 1, R.id.am_pm));

        main.findViewById(R.id.addTimeLayout).performClick();
        assertEquals(TimezoneListing.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Datalist.equals compares fields, so this holds whether or not the extra is the same
        // instance.
        assertEquals(bangladesh, details.getSerializableExtra("getItemData"));
    }

    @Test
    public void listIsEmptyWithNothingSaved() {
        // Nothing is stored first, so getflag returns "" and the list has no rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(0, ((ListView) main.findViewById(R.id.world_listView)).getCount());
    }

    private static String amPm(String zone) {
        // Calendar.AM is 0, so 0 maps to "am" and 1 to "pm".
        return Calendar.getInstance(TimeZone.getTimeZone(zone)).get(Calendar.AM_PM) == 0 ? "am" : "pm";
    }
}
