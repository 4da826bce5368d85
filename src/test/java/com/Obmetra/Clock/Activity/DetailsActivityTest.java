/*
 * Robolectric tests of the country details screen, reached the way a user reaches it: a clock is
 * saved, the main list is opened, its first row is tapped, and the intent that tap starts builds a
 * new DetailsActivity. They check the shown fields and the map fragment's text, the Add/Remove
 * button rewriting the saved JSON, the date and clock read in the country's own zone, and the
 * hiding of views whose values are missing.
 */
package com.Obmetra.Clock.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /** Opens the details of the first saved clock, as a tap on its row does. */
    private static DetailsActivity openDetails(Datalist saved) {
        // openMain stores only this one entry, so row 0 is always it.
        ListView list = MainActivityTest.openMain(saved);
        list.getChildAt(0).performClick();
        // The tap only records the intent; building the activity from that intent is what hands
        // the entry to the details screen.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf((MainActivity) list.getContext()).getNextStartedActivity()).setup().get();
        // Runs work posted to the main looper, such as the fragment's setup, before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    private static TextView view(DetailsActivity details, int id) {
        return details.findViewById(id);
    }

    @Test
    public void showsTheCountryAndItsMapAndAddsOrRemovesIt() {
        Datalist nepal = MainActivityTest.country("Nepal", "GMT+05:45");
        nepal.setCapital("Kathmandu");
        nepal.setCurrencycode("NPR");
        nepal.setLl("28.0");
        nepal.setLog("84.0");
        nepal.setBorder("[CHN, IND]");
        DetailsActivity details = openDetails(nepal);

        assertEquals("Nepal", view(details, R.id.country_name1).getText().toString());
        assertEquals("Kathmandu", view(details, R.id.state).getText().toString());
        assertEquals("NPR", view(details, R.id.currency_code).getText().toString());
        assertEquals("28.0 & 84.0", view(details, R.id.ll).getText().toString());
        assertEquals("[CHN, IND]", view(details, R.id.border).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.border_layout).getVisibility());
        TextView map = (TextView) details.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Nepal\n28.0, 84.0", map.getText().toString());

        Button favourite = details.findViewById(R.id.favourite_btn);
        // A screen opened from a saved clock starts at "Remove"; the first click takes it out of
        // the saved list, leaving the JSON array "[]", and the second click puts it back.
        assertEquals("Remove", favourite.getText().toString());
        favourite.performClick();
        assertEquals("Add", favourite.getText().toString());
        assertEquals("[]", PrefManager.getflag(details));
        favourite.performClick();
        assertEquals("Remove", favourite.getText().toString());
        assertTrue(PrefManager.getflag(details).contains("Kathmandu"));

        details.findViewById(R.id.icBackArrow).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void readsTheDateAndClockInTheCountrysZoneAndKeepsTheDevicesZone() {
        TimeZone device = TimeZone.getDefault();
        // The device default is moved far from the country's zone so the assertions can tell which
        // zone was read; the finally block restores it for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        try {
            // 24 hours apart: the country's weekday is never the device's.
            DetailsActivity details = openDetails(MainActivityTest.country("Hawaii", "GMT-10:00"));
            SimpleDateFormat weekday = new SimpleDateFormat("EEEE");
            // The expected weekday is formatted in the same GMT-10:00 zone, and the date text must
            // start with it and a comma.
            weekday.setTimeZone(TimeZone.getTimeZone("GMT-10:00"));

            assertTrue(view(details, R.id.date).getText().toString().startsWith(weekday.format(new Date()) + ","));
            assertEquals("GMT-10:00", ((TextClock) details.findViewById(R.id.recent_time)).getTimeZone());
            // The screen must show the country's zone without changing the process's default zone.
            assertEquals("Pacific/Kiritimati", TimeZone.getDefault().getID());
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void hidesTheViewsOfMissingValues() {
        // country() sets only the name, the zone and "[]" as the border, so every other value is
        // null.
        DetailsActivity details = openDetails(MainActivityTest.country("Bouvet Island", "GMT+01:00"));

        // Each of these views must be GONE; border_layout is hidden because the border is "[]".
        for (int id : new int[] {R.id.ll, R.id.border_layout, R.id.currency, R.id.currency_code,
                R.id.population1, R.id.symbol, R.id.region}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, details.findViewById(R.id.country_name1).getVisibility());
        TextView map = (TextView) details.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // With no coordinates the map text is empty.
        assertEquals("", map.getText().toString());
    }
}
