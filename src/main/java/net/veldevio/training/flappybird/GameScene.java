package net.veldevio.training.flappybird;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.andengine.engine.camera.Camera;

/**
 * One round of the game in camera units: the bird falls under gravity and a tap lifts it. Leaving
 * the camera's height, top or bottom, ends the round; the next tap starts a new one.
 */
public class GameScene {
    private static final float GRAVITY = 1500;
    private static final float FLAP_SPEED = -500;
    private static final float BIRD_SIZE = 40;

    private final Camera camera;
    private final AssetsManager assetsManager;
    private final RectF birdRect = new RectF();
    private float birdY;
    private float speed;
    private boolean roundOver;

    public GameScene(Camera pCamera, AssetsManager pAssetsManager) {
        this.camera = pCamera;
        this.assetsManager = pAssetsManager;
        startRound();
    }

    private void startRound() {
        birdY = (camera.getHeight() - BIRD_SIZE) / 2;
        speed = 0;
        roundOver = false;
    }

    public void onUpdate(float pSecondsElapsed) {
        if (roundOver) {
            return;
        }
        speed += GRAVITY * pSecondsElapsed;
        birdY += speed * pSecondsElapsed;
        if (birdY < 0 || birdY + BIRD_SIZE > camera.getHeight()) {
            onGameOver();
        }
    }

    public void onTap() {
        if (roundOver) {
            startRound();
        } else {
            speed = FLAP_SPEED;
        }
    }

    protected void onGameOver() {
        roundOver = true;
    }

    /**
     * Draws the scene scaled so that the camera's height fills the canvas.
     */
    public void draw(Canvas canvas) {
        float scale = canvas.getHeight() / camera.getHeight();
        float birdX = camera.getWidth() / 3;
        canvas.drawColor(0xFF4FC3F7);
        birdRect.set(birdX * scale, birdY * scale, (birdX + BIRD_SIZE) * scale,
                (birdY + BIRD_SIZE) * scale);
        canvas.drawBitmap(assetsManager.getBird(), null, birdRect, null);
    }
}
