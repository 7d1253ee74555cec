/*
 * Tests the game's two levels: the whole GameActivity, whose first game over opens the demo screen
 * once only, and GameScene's physics, stepped by hand in fixed 0.02 s updates to show when a round
 * ends and how a tap restarts it.
 */
package net.veldevio.training.flappybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvobex.html5demo.DemoActivity;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void gameOverOpensTheDemoOncePerScene() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.veldevio.training.flappybird");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, launcher).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Two seconds is well past the first fall to the bottom, about 0.72 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Started intents come back newest first: GameActivity, then DemoActivity over it.
        assertEquals(DemoActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        Intent game = shadow.getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, game.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A tap starts the next round, which ends too, but the demo is not opened again.
        View view = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // The touch goes down from the decor view to the game view, where ACTION_DOWN starts a new
        // round.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The new round also falls out within these 2 s, yet no intent is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void roundEndsWhenTheBirdLeavesTheCameraAndATapStartsTheNext() {
        int[] gameOvers = {0};
        GameScene scene = new GameScene(new Camera(0, 0, 480, 800),
                new AssetsManager(RuntimeEnvironment.getApplication())) {
            @Override
            protected void onGameOver() {
                super.onGameOver();
                gameOvers[0]++;
            }
        };
        // Falling from the middle takes about 0.7 s to reach the bottom.
        step(scene, 0.6f);
        // Start at (800 - 40) / 2 = 380. After n steps speed is 30n and the bird has fallen 0.3 n
        // (n + 1): 279 after 30 steps (0.6 s); it passes 380 at step 36, 0.72 s, within the next
        // 0.2 s.
        assertEquals(0, gameOvers[0]);
        step(scene, 0.2f);
        assertEquals(1, gameOvers[0]);
        step(scene, 1f);
        assertEquals("an ended round stays over", 1, gameOvers[0]);

        scene.onTap();
        // The restart puts the bird back at 380, and 0.6 s brings it to 659, still above the
        // bottom at 760.
        step(scene, 0.6f);
        assertEquals("a tap restarts from the middle", 1, gameOvers[0]);
        // Flapping all the time carries the bird out at the top.
        for (int i = 0; i < 20 && gameOvers[0] == 1; i++) {
            // Each tap sets -500 and five steps then move the bird up 41, so it leaves the top on
            // the 17th pass, within the limit of 20.
            scene.onTap();
            step(scene, 0.1f);
        }
        assertEquals(2, gameOvers[0]);
    }

    private static void step(GameScene scene, float seconds) {
        // The small margin stops float error in t from adding one step, so 0.6 s gives exactly 30
        // updates.
        for (float t = 0; t < seconds - 1e-4f; t += 0.02f) {
            scene.onUpdate(0.02f);
        }
    }
}
