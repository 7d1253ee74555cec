/*
 * A WebView that can draw its page blurred and can ignore touches. When blur is on, onDraw renders
 * the page into an offscreen bitmap held by BufferCanvas. It then runs a RenderScript Gaussian
 * blur over that bitmap in place and draws the result onto the real canvas. When blur is off, it
 * draws normally. Touch blocking is set apart from blur: while clicks are disabled, onTouchEvent
 * reports each event as handled without passing it on.
 */
package com.elvobex.html5demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class BlurWebView extends WebView {
    private boolean blurEnabled;
    private BufferCanvas bufferCanvas = new BufferCanvas();
    private Blur blurFilter;
    private boolean clickEnabled = true;

    public BlurWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor, no software layer or RenderScript is set up and blurFilter stays
        // null, so blur must not be switched on there.
        if (!isInEditMode()) {
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
            // One Blur per view keeps its RenderScript context and script for reuse on every
            // frame.
            blurFilter = new Blur(context);
        }
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        // This forces a redraw so the change shows on the next frame.
        invalidate();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (blurEnabled) {
            // The page is drawn into a buffer the size of the real canvas, blurred in place, then
            // copied back at the origin.
            super.onDraw(bufferCanvas.getCanvas(canvas));

            Bitmap bitmap = bufferCanvas.getBitmap();
            blurFilter.blurBitmap(bitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so the page never sees taps while clicks are off.
        return clickEnabled ? super.onTouchEvent(event) : true;
    }

    @SuppressWarnings("deprecation")
    private static class BufferCanvas {
        private Bitmap bitmap;
        private Canvas canvas;

        public Canvas getCanvas(Canvas srcCanvas) {
            // The bitmap is reallocated only when the canvas size changes. Otherwise the same one
            // is reused every frame, cleared so the last blurred frame does not show through.
            if (canvas == null || canvas.getWidth() != srcCanvas.getWidth() ||
                    canvas.getHeight() != srcCanvas.getHeight()) {
                bitmap = Bitmap.createBitmap(srcCanvas.getWidth(), srcCanvas.getHeight(),
                        Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            }
            bitmap.eraseColor(Color.TRANSPARENT);
            return canvas;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    @SuppressLint("NewApi")
    private static class Blur {
        private RenderScript renderScript;
        private final ScriptIntrinsicBlur script;

        public Blur(Context context) {
            // The context and intrinsic are built once. U8_4 matches the ARGB_8888 buffer bitmaps.
            renderScript = RenderScript.create(context);
            script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            script.setRadius(16.0f);
        }

        private void blurBitmap(Bitmap bitmap) {
            // The output has the input's type, and copyTo writes the blurred pixels back into the
            // caller's bitmap.
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation output = Allocation.createTyped(renderScript, input.getType());

            script.setInput(input);
            script.forEach(output);

            output.copyTo(bitmap);
            // Both are made again every frame, so their memory is freed at once.
            input.destroy();
            output.destroy();
        }
    }
}
