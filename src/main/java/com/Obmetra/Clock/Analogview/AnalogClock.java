package com.Obmetra.Clock.Analogview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A round clock face with hour, minute and second hands showing the current time in its time
 * zone; it redraws every second while it is attached to a window.
 */
public class AnalogClock extends View {
    /**
     * One paint is shared by every shape; each step sets the style, colour and width it needs
     * before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimeZone timeZone = TimeZone.getDefault();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Re-posts itself, so the view redraws once a second until removeCallbacks in
            // onDetachedFromWindow stops the loop.
            postDelayed(this, 1000);
        }
    };

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** An unknown ID gives GMT, as TimeZone.getTimeZone does. */
    public void setTimeZone(String id) {
        timeZone = TimeZone.getTimeZone(id);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first tick runs at once, then every second while attached.
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so no tick is still queued once the view leaves the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 90% of half the shorter side leaves room for the rim stroke; a 100×100 view gives a
        // radius of 45 and a rim 3 wide.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(radius / 15);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

        Calendar now = Calendar.getInstance(timeZone);
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60;
        // Calendar.HOUR runs 0 to 11, so the face is twelve-hour: 3:30 gives 3.5 hours, or 105
        // degrees at 30 per hour.
        float hours = now.get(Calendar.HOUR) + minutes / 60;
        drawHand(canvas, hours * 30, radius * 0.5f, radius / 10);
        drawHand(canvas, minutes * 6, radius * 0.75f, radius / 15);
        paint.setColor(Color.RED);
        drawHand(canvas, seconds * 6, radius * 0.85f, radius / 30);
    }

    /** Draws a hand from the centre, turned clockwise from 12 o'clock by the given degrees. */
    private void drawHand(Canvas canvas, float degrees, float length, float width) {
        double angle = Math.toRadians(degrees);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(width);
        // Screen y grows downward, so the y offset is subtracted: 0 degrees points straight up, 90
        // to the right.
        canvas.drawLine(x, y, x + (float) (length * Math.sin(angle)), y - (float) (length * Math.cos(angle)), paint);
    }
}
