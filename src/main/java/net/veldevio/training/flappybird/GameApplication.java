package net.veldevio.training.flappybird;

import android.app.Application;

import com.elvobex.html5demo.AndroidUtils;

/**
 * Hands the application context to AndroidUtils before any screen starts.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AndroidUtils.setContext(this);
    }
}
