package com.Obmetra.Clock.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

/**
 * The app's start (see README), not a test: Robolectric hosts the app, which starts as the
 * launcher starts it, at MainActivity with Global as its application. The taps in -Dtaps are
 * done in turn, each a view id: "id" taps that view, "id:N" row N of that list, "id=text" types
 * the text. Every screen is written to target/screen-N.png. TimezoneListing downloads from
 * -Dcountries, by default the countries stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
public class Start {
    /**
     * The screen on top is the one showing; going back pops it.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // The host's clock starts at 1970: set it to now, so the live clocks show the real time.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        picture(screens.peek().get(), "target/screen-0.png");
        String taps = System.getProperty("taps", "");
        // "".split(",") would give one empty step, so no taps means no steps.
        String[] steps = taps.isEmpty() ? new String[0] : taps.split(",");
        // Steps count from 1; screen-0 is the start screen before any tap.
        for (int step = 1; step <= steps.length; step++) {
            tap(screens.peek().get(), steps[step - 1]);
            settle();
            picture(screens.peek().get(), "target/screen-" + step + ".png");
        }
    }

    private void tap(Activity activity, String tap) {
        // The limit of 2 keeps any ':' or '=' after the first in the typed text:
        // "search_country=a:b" gives "search_country" and "a:b".
        String[] parts = tap.split("[:=]", 2);
        View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
        if (tap.contains("=")) {
            ((TextView) view).setText(parts[1]);
        } else if (tap.contains(":")) {
            ListView list = (ListView) view;
            int row = Integer.parseInt(parts[1]);
            // getChildAt counts only rows on screen, so the first visible position is subtracted;
            // the row must be visible.
            View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
            // A row with no click listener of its own is clicked through the list, which reaches
            // its OnItemClickListener.
            if (!rowView.performClick()) {
                list.performItemClick(rowView, row, list.getItemIdAtPosition(row));
            }
        } else {
            view.performClick();
        }
    }

    /** Lets downloads arrive, then follows a started screen or goes back from a finished one. */
    private void settle() throws Exception {
        // About 2 seconds of idling, so answers posted to the main looper are handled before the
        // picture.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Intent next = shadowOf(screens.peek().get()).getNextStartedActivity();
        if (next != null) {
            ActivityController<? extends Activity> started = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            if (started.get() instanceof TimezoneListing) {
                ((TimezoneListing) started.get()).url = System.getProperty("countries", "http://127.0.0.1:8089/rest/v2/all");
            }
            // The covered screen is paused and stopped, as a real launch would.
            screens.peek().pause().stop();
            screens.push(started.setup());
            // Runs again, since the new screen may start or finish another.
            settle();
        } else if (screens.peek().get().isFinishing() && screens.size() > 1) {
            screens.pop().pause().stop().destroy();
            screens.peek().resume();
            settle();
        }
    }

    private static void picture(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized by the layout that the w360dp-h900dp qualifier gives.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
