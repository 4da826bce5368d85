/*
 * Draws the analog clock for three zones into 100x100 bitmaps and compares the pixels: a six-hour
 * offset must move the hour hand, and a twelve-hour offset, one full turn on a face that reads
 * Calendar.HOUR, must give the same picture.
 */
package com.Obmetra.Clock.Analogview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalogClockTest {

    private static Bitmap draw(String zone) {
        AnalogClock clock = new AnalogClock(RuntimeEnvironment.getApplication(), null);
        clock.setTimeZone(zone);
        // Without measure and layout the width and height stay 0, so onDraw would draw with a
        // radius of 0.
        clock.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        clock.layout(0, 0, 100, 100);
        Bitmap face = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(face));
        return face;
    }

    @Test
    public void theHourHandFollowsTheZoneOnATwelveHourFace() {
        Bitmap utc;
        Bitmap sixHoursOn;
        Bitmap twelveHoursOn;
        long second;
        // Drawn again until all three fall within one second: only the hour hand can differ.
        do {
            // Whole seconds since the epoch, compared again after the three drawings.
            second = Calendar.getInstance().getTimeInMillis() / 1000;
            utc = draw("GMT+00:00");
            sixHoursOn = draw("GMT+06:00");
            twelveHoursOn = draw("GMT+12:00");
        } while (second != Calendar.getInstance().getTimeInMillis() / 1000);

        assertFalse(utc.sameAs(sixHoursOn));
        // At +12 hours Calendar.HOUR (0 to 11), the minute and the second are all the same, so
        // every hand lands on the same pixels.
        assertTrue(utc.sameAs(twelveHoursOn));
    }
}
