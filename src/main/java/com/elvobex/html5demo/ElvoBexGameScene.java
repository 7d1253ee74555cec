/*
 * A game scene that, on game over, leaves the native game for the HTML5 demo screen. After the
 * superclass's game-over handling, it posts to the main thread a step that brings GameActivity
 * back to the top of the task with no transition and then starts DemoActivity over it.
 */
package com.elvobex.html5demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import net.veldevio.training.flappybird.AssetsManager;
import net.veldevio.training.flappybird.GameActivity;
import net.veldevio.training.flappybird.GameScene;

import org.andengine.engine.camera.Camera;

public class ElvoBexGameScene extends GameScene {
    /**
     * This guard makes the switch happen at most once per scene instance. Later game overs only
     * run the superclass code.
     */
    private boolean isPopupOpened;

    private final Context context;

    public ElvoBexGameScene(Camera pCamera, AssetsManager pAssetsManager, Context context) {
        super(pCamera, pAssetsManager);
        this.context = context;
    }

    @Override
    protected void onGameOver() {
        super.onGameOver();
        if (!isPopupOpened) {
            isPopupOpened = true;

            startOnMainThread(() -> {
                context.startActivity(new Intent(context, GameActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ((Activity) context).overridePendingTransition(0, 0);
                context.startActivity(new Intent(context, DemoActivity.class));
            });
        }
    }

    private void startOnMainThread(Runnable callback) {
        // Posting to the main looper runs the activity starts on the UI thread, whatever thread
        // calls onGameOver.
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
