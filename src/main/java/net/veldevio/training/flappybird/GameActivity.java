/*
 * Runs the game loop on the main thread: a runnable reposted every 16 ms advances the scene by the
 * time elapsed and redraws a plain View, whose drawing and touches go to the scene. The loop runs
 * only between onResume and onPause.
 */
package net.veldevio.training.flappybird;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvobex.html5demo.ElvoBexGameScene;

import org.andengine.engine.camera.Camera;

/**
 * The launcher: runs the game scene from the main looper while resumed and turns touches into
 * taps.
 */
public class GameActivity extends Activity {
    /**
     * The scene's fixed coordinate space; GameScene.draw scales its height to the canvas.
     */
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    /**
     * About 60 frames a second: 1000 / 16 = 62.5.
     */
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GameScene scene;
    private View gameView;
    private long lastFrameTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Elapsed time in seconds, e.g. 16 ms gives 0.016.
            scene.onUpdate((now - lastFrameTime) / 1000f);
            lastFrameTime = now;
            gameView.invalidate();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        scene = new ElvoBexGameScene(camera, new AssetsManager(this), this);

        gameView = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                scene.draw(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Only the press counts, so a held or moving finger flaps once; returning true for
                // every action keeps the gesture coming to this view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scene.onTap();
                }
                return true;
            }
        };
        setContentView(gameView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so that the first update after a pause does not cover the whole paused time.
        lastFrameTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(frame);
    }
}
