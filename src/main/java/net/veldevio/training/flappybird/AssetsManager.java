package net.veldevio.training.flappybird;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's assets. Its art is missing, so it holds one placeholder: the bird, a plain square.
 */
public class AssetsManager {
    private final Bitmap bird;

    public AssetsManager(Context context) {
        try (InputStream in = context.getAssets().open("gfx/bird.png")) {
            bird = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Bitmap getBird() {
        return bird;
    }
}
