/*
 * A progress bar that swaps the standard indeterminate drawable for a transparent one and draws a
 * white arc whose angles follow elapsed time. Each onDraw takes the fraction of a 4.2 s cycle from
 * getPeriod and turns it into a start angle and a sweep. The sweep grows from 30 to 330 degrees in
 * the first half of the cycle and shrinks back to 30 in the second.
 */
package com.elvobex.html5demo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MaterialProgressBar extends ProgressBar {
    private static final float START_SWEEP_ANGLE = 30.0f;
    private static final float OFFSET_SWEEP_ANGLE = 300.0f;

    /**
     * The stroke width is in dp, scaled by display density.
     */
    private static final int STROKE_WIDTH = 2;

    private RectF drawRect = new RectF();
    private Paint drawPaint = new Paint();

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeDrawPaint();

        setIndeterminateDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initializeDrawPaint() {
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Style.STROKE);
        drawPaint.setStrokeWidth(STROKE_WIDTH * getResources().getDisplayMetrics().density);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateDrawRect();

        canvas.drawArc(drawRect, getStartAngle(), getSweepAngle(), false, drawPaint);
    }

    private void updateDrawRect() {
        // Insetting by half the stroke keeps the arc's edge inside the view.
        drawRect.left = drawPaint.getStrokeWidth() / 2;
        drawRect.top = drawPaint.getStrokeWidth() / 2;
        drawRect.right = getMeasuredWidth() - (drawPaint.getStrokeWidth() / 2);
        drawRect.bottom = getMeasuredHeight() - (drawPaint.getStrokeWidth() / 2);
    }

    private float getStartAngle() {
        // Example: at period 0.25 the start is 180 and the sweep 180. At 0.75 the start is 360 %
        // 360 = 0 and the sweep 180. At 0.5 the start of 360 matches the 0 just after it.
        return getPeriod() > 0.5f ? ((2 * 360.0f * (getPeriod() - 0.5f) * 2) % 360.0f)
                : 2 * 360.0f * getPeriod();
    }

    private float getSweepAngle() {
        return getPeriod() > 0.5f ? (START_SWEEP_ANGLE + 2 * OFFSET_SWEEP_ANGLE * (1 - getPeriod())) % 360.0f
                : START_SWEEP_ANGLE + 2 * OFFSET_SWEEP_ANGLE * getPeriod();
    }

    private float getPeriod() {
        // Elapsed milliseconds over 4200, mod 1, give the position within the cycle, from 0 up to
        // below 1.
        return (SystemClock.elapsedRealtime() / 4200f % 1.0f);
    }
}
