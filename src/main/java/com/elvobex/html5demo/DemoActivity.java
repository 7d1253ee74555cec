/*
 * Shows a local HTML5 game demo in a BlurWebView for a fixed time, then shows a popup over the
 * blurred, untouchable game. onCreate fills the views from Game.newGame(), wires the buttons,
 * installs a client with a JavaScript bridge and loads the demo page. When the page calls
 * onGameLoaded, the countdown starts. The countdown fills the progress bar and ends in
 * onGameTimeIsOver, which the close button can also trigger early. After that, isGameTimeOver
 * makes the next press of close finish the activity.
 */
package com.elvobex.html5demo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import net.veldevio.training.flappybird.R;

public class DemoActivity extends FragmentActivity {
    /**
     * The demo runs for 30 000 ms.
     */
    private static final long GAME_TIME = 30 * 1000;

    private boolean isGameTimeOver;
    private CountDownTimer timer;
    private ProgressBar progress;
    private BlurWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        FacebookSdk.sdkInitialize(getApplicationContext());

        webView = findViewById(R.id.webView);
        setWebViewSettings();

        progress = findViewById(R.id.progress);

        ((SocialShareButtonPanel) findViewById(R.id.social)).setGame(getGame());
        findViewById(R.id.install).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getGame().storeUrl)));
        });

        // CLEAR_TOP on this same activity ends the current instance and starts a fresh one,
        // restarting the demo and its timer.
        findViewById(R.id.replay).setOnClickListener(v -> {
            startActivity(new Intent(this, DemoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        });

        ((FixAspectPanel) findViewById(R.id.progressFixAspectPanel))
                .setAspect(getGame().screenAspect);
        ((FixAspectPanel) findViewById(R.id.popupPanel)).setAspect(getGame().screenAspect);

        ((WebImageView) findViewById(R.id.icon)).setSource(getGame().icon);

        // The first press ends the demo early and the second closes the screen.
        findViewById(R.id.closePopup).setOnClickListener(v -> {
            if (isGameTimeOver) {
                finish();
            } else {
                onGameTimeIsOver();
            }
        });

        ((TextView) findViewById(R.id.title)).setText(getGame().title);
        ((WebImageView) findViewById(R.id.gameIcon)).setSource(getGame().icon);
        ((TextView) findViewById(R.id.gameTitle)).setText(getGame().title);

        // The page is loaded last, after setWebViewSettings has installed the bridge the page
        // calls.
        webView.loadUrl(getGame().html5DemoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // The timer is null if the page never reported it had loaded.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Each call builds a new Game with the same fixed values.
     */
    private Game getGame() {
        return Game.newGame();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClientImpl());
    }

    private void onStartGameCountDown() {
        findViewById(R.id.gamePreLoader).setVisibility(View.GONE);
        // A range of 10000 gives fine steps for the 100 ms ticks.
        progress.setMax(10000);
        timer = new CountDownTimer(GAME_TIME, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Done in long before dividing. Example: with 12 000 ms left, 10000*12000/30000 =
                // 4000, so progress is 6000 (60%).
                progress.setProgress(10000 - (int) ((10000L * millisUntilFinished) / GAME_TIME));
            }

            @Override
            public void onFinish() {
                onGameTimeIsOver();
            }
        }.start();
    }

    private void onGameTimeIsOver() {
        // Set first, so the close button now finishes the activity.
        isGameTimeOver = true;
        if (timer != null) {
            // Cancelling covers the early close, which would otherwise let onFinish fire later.
            timer.cancel();
        }
        progress.setVisibility(View.INVISIBLE);
        findViewById(R.id.popupPanel).setVisibility(View.VISIBLE);
        webView.setBlurEnabled(true);
        webView.setClickEnabled(false);
    }

    class WebViewClientImpl extends WebViewClient {
        /**
         * Page scripts reach the bridge object under this name on window.
         */
        public static final String GLOBAL_DEMO_APP = "__GLOBAL_DEMO_APP";

        @SuppressLint("JavascriptInterface")
        WebViewClientImpl() {
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                @SuppressWarnings("unused")
                public void onGameLoaded() {
                    // Bridge calls arrive on a WebView background thread, so the view work goes
                    // through AndroidUtils.invokeOnMain.
                    AndroidUtils.invokeOnMain(() -> onFinish());
                }
            }, GLOBAL_DEMO_APP);
        }

        final void onFinish() {
            // The client and the bridge are detached before the countdown starts.
            webView.setWebViewClient(null);
            webView.removeJavascriptInterface(GLOBAL_DEMO_APP);
            onStartGameCountDown();
        }
    }
}
