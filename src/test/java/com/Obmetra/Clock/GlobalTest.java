/*
 * Starts MainActivity under Robolectric, then checks two things: that Typeface.SERIF now describes
 * the asset font file, and that the am_pm1 text view holds that very SERIF object.
 */
package com.Obmetra.Clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.TextView;

import com.Obmetra.Clock.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @Test
    public void theAppsTextShowsTheAssetFontInPlaceOfSerif() {
        // setup() drives the activity through its lifecycle until it is visible, so layout
        // inflation and startup code have run before the checks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("SourceSansPro-Semibold.otf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
        // assertSame compares object identity, not equal styles.
        assertSame(Typeface.SERIF, ((TextView) main.findViewById(R.id.am_pm1)).getTypeface());
    }
}
