/*
 * Robolectric tests of the custom views, each drawn into a small bitmap or laid out at fixed
 * sizes: BlurWebView over a page that paints its left half black and right half white,
 * FixAspectPanel placing its child, and MaterialProgressBar's turning arc. The blur test uses
 * native graphics so that real pixel values can be read back.
 */
package com.elvobex.html5demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A page of two halves, black and white, in place of what WebView would render. */
    @Implements(WebView.class)
    public static class TwoToneShadowWebView extends ShadowWebView {
        @Implementation
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            Paint white = new Paint();
            white.setColor(Color.WHITE);
            // On the 64 px test bitmap the white half starts at x = 32.
            canvas.drawRect(canvas.getWidth() / 2f, 0, canvas.getWidth(), canvas.getHeight(), white);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = TwoToneShadowWebView.class)
    public void blurWebViewDrawsThePageBlurredAndSwallowsTouchesWhenLocked() {
        BlurWebView webView = new BlurWebView(context, null);
        // x = 31 is the last black pixel, right at the edge.
        assertEquals("sharp without blur", Color.BLACK, drawPixel(webView, 31));

        webView.setBlurEnabled(true);
        // Blur mixes white across the edge, so the red channel of pixel 31 lands between the pure
        // ends, 0x30 to 0xd0.
        int edge = drawPixel(webView, 31);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 0x30 && Color.red(edge) < 0xd0);
        // Pixel 0 lies 31 px from the edge, beyond the blur's reach, so it stays black.
        assertEquals("far from the edge", Color.BLACK, drawPixel(webView, 0));

        webView.setClickEnabled(false);
        long now = SystemClock.uptimeMillis();
        // With clicks off the view still returns true, consuming the touch so it goes no further.
        assertTrue(webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    private static int drawPixel(View view, int x) {
        Bitmap bitmap = Bitmap.createBitmap(64, 8, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Row 4 is the middle of the 8 px high bitmap.
        return bitmap.getPixel(x, 4);
    }

    @Test
    public void fixAspectPanelCentresTheLargestBoxOfItsAspect() {
        FixAspectPanel panel = new FixAspectPanel(context, null);
        View child = new View(context);
        panel.addView(child);
        panel.setAspect(1.5f);

        // Aspect 1.5 is width over height. 600 x 800 is too narrow, so width rules: 600 / 1.5 =
        // 400 high, top (800 - 400) / 2 = 200.
        layout(panel, 600, 800);
        assertEquals(600, child.getWidth());
        assertEquals(400, child.getHeight());
        assertEquals(200, child.getTop());

        // 900 x 500 is too wide, so height rules: 500 * 1.5 = 750 wide, left (900 - 750) / 2 = 75.
        layout(panel, 900, 500);
        assertEquals(750, child.getWidth());
        assertEquals(500, child.getHeight());
        assertEquals(75, child.getLeft());
    }

    @Test
    public void spinnerDrawsAWhiteArcThatTurns() {
        MaterialProgressBar spinner = new MaterialProgressBar(context, null);
        layout(spinner, 48, 48);

        ShadowCanvas.ArcPaintHistoryEvent first = drawArc(spinner);
        assertEquals(Color.WHITE, first.paint.getColor());
        assertEquals(Paint.Style.STROKE, first.paint.getStyle());
        // The arc's oval sits 1 px inside each side of the 48 px view.
        assertEquals(1, first.oval.left, 0.01);
        assertEquals(47, first.oval.right, 0.01);
        assertTrue(first.sweepAngle >= 30 && first.sweepAngle <= 330);

        // Moving the clock on by 700 ms must change both the start and the length of the arc, so
        // the spinner animates from the system clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        ShadowCanvas.ArcPaintHistoryEvent later = drawArc(spinner);
        assertTrue(later.startAngle != first.startAngle && later.sweepAngle != first.sweepAngle);
    }

    private static ShadowCanvas.ArcPaintHistoryEvent drawArc(View view) {
        // A fresh canvas on each call, so arc 0 is always the frame just drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDrawnArc(0);
    }

    private static void layout(View view, int width, int height) {
        // Exact specs force the given size; layout at the origin then places any children.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
