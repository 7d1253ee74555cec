package com.elvobex.html5demo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * App-wide helpers. The application context is handed in once at start-up by the app's
 * Application class, so every screen finds it.
 */
public class AndroidUtils {
    private static Context context;

    public static void setContext(Context context) {
        AndroidUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void invokeOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
