/*
 * A ViewGroup that sizes every child to the largest box of the set width-to-height aspect that
 * fits inside the panel, and centres it. onMeasure lets the superclass choose the panel's own
 * size, then measures each child exactly to that box. onLayout centres children by their measured
 * size.
 */
package com.elvobex.html5demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixAspectPanel extends ViewGroup {
    /**
     * The aspect is width divided by height; 1 gives a square.
     */
    private float aspect = 1;

    public FixAspectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int selfWidth = r - l;
            int selfHeight = b - t;
            // Positions are relative to the panel. A 1080x720 child in a 1080x1920 panel spans top
            // 600 to bottom 1320.
            v.layout((selfWidth - v.getMeasuredWidth()) / 2,
                    (selfHeight - v.getMeasuredHeight()) / 2,
                    (v.getMeasuredWidth() + selfWidth) / 2,
                    (v.getMeasuredHeight() + selfHeight) / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w;
        int h;
        // Example: a 1080x1920 panel gives 0.5625. An aspect of 1.5 is larger, so the child is
        // width-bound at 1080x720. A 1920x1080 panel (1.78) makes it height-bound at 1620x1080.
        float measureAspect = (float) getMeasuredWidth() / getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            if (aspect > measureAspect) {
                w = getMeasuredWidth();
                h = (int) (getMeasuredWidth() / aspect);
            } else {
                h = getMeasuredHeight();
                w = (int) (getMeasuredHeight() * aspect);
            }

            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }
}
