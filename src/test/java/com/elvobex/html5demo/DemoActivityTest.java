/*
 * Robolectric tests of DemoActivity: what it shows on opening, the countdown from the page's load
 * signal to the locking popup, each popup and share button, icon loading, and the remote demo
 * dialog. setUp opens a fresh screen for every test; view() finds its widgets and idle() moves the
 * main looper's clock forward and runs what falls due.
 */
package com.elvobex.html5demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.veldevio.training.flappybird.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    public static final String SHARE_TEXT =
            "I am playing Gem Legends, try it too! http://m.demo-games.example/test/index.html";

    private DemoActivity activity;
    private ShadowActivity shadow;
    private BlurWebView webView;

    /** Opens the demo as the app does, with INTERNET granted as at install (the Facebook SDK checks it). */
    public static DemoActivity openDemo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        return Robolectric.buildActivity(DemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemoActivity.class)).setup().get();
    }

    @Before
    public void setUp() {
        activity = openDemo();
        shadow = shadowOf(activity);
        webView = activity.findViewById(R.id.webView);
    }

    @Test
    public void showsTheGameAndLoadsTheLocalDemoWithTheBridge() {
        assertEquals("Gem Legends", this.<TextView>view(R.id.title).getText().toString());
        assertEquals("Gem Legends", this.<TextView>view(R.id.gameTitle).getText().toString());
        // The 400 px icon is decoded downsampled to fit the 96 px views.
        for (int id : new int[] {R.id.icon, R.id.gameIcon}) {
            BitmapDrawable icon = (BitmapDrawable) this.<ImageView>view(id).getDrawable();
            assertEquals(100, icon.getBitmap().getWidth());
        }
        ShadowWebView page = shadowOf(webView);
        assertEquals("file:///android_asset/game/index.html", page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The page reaches the app through this JavaScript interface name.
        assertNotNull(page.getJavascriptInterface("__GLOBAL_DEMO_APP"));
        assertEquals(View.GONE, view(R.id.popupPanel).getVisibility());
    }

    @Test
    public void countsDownFromTheLoadedPageThenLocksItUnderThePopup() throws Exception {
        // The bridge's class is not visible to the test, so its method is found and called by
        // reflection, as the page would call it.
        Object bridge = shadowOf(webView).getJavascriptInterface("__GLOBAL_DEMO_APP");
        bridge.getClass().getMethod("onGameLoaded").invoke(bridge);
        // A zero-length idle runs only what is already due, which is where the preloader is
        // hidden.
        idle(Duration.ZERO);
        assertEquals(View.GONE, view(R.id.gamePreLoader).getVisibility());
        assertEquals("the page can't start the countdown twice",
                null, shadowOf(webView).getJavascriptInterface("__GLOBAL_DEMO_APP"));

        // At 12 s the bar stands at 4000 of its 10000 steps, checked to within 100 either way; the
        // popup is still hidden.
        idle(Duration.ofSeconds(12));
        ProgressBar progress = view(R.id.progress);
        assertEquals(10000, progress.getMax());
        assertEquals(4000, progress.getProgress(), 100);
        assertEquals(View.GONE, view(R.id.popupPanel).getVisibility());

        // 31 s in all: the popup is up, the bar is hidden and the page below is blurred and no
        // longer takes clicks.
        idle(Duration.ofSeconds(19));
        assertEquals(View.VISIBLE, view(R.id.popupPanel).getVisibility());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertTrue(ReflectionHelpers.<Boolean>getField(webView, "blurEnabled"));
        assertFalse(ReflectionHelpers.<Boolean>getField(webView, "clickEnabled"));
    }

    @Test
    public void closeEndsTheGameEarlyThenClosesTheScreen() {
        // The first close shows the popup rather than leaving; only a close from the popup
        // finishes the activity.
        view(R.id.closePopup).performClick();
        assertEquals(View.VISIBLE, view(R.id.popupPanel).getVisibility());
        assertFalse(activity.isFinishing());
        view(R.id.closePopup).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installOpensTheStoreAndReplayRestartsTheDemo() {
        view(R.id.install).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Game.newGame().storeUrl, store.getDataString());

        view(R.id.replay).performClick();
        Intent replay = shadow.getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), replay.getComponent().getClassName());
        // Masking tests that CLEAR_TOP is set while allowing other flags alongside it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, replay.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void shareSendsTheMessageWithTheGameUrl() {
        // No package: the text goes to whatever app the system offers, not to one chosen app.
        assertEquals(null, clickAndGetSentText(R.id.share).getPackage());
    }

    @Test
    public void facebookOpensTheShareDialogOnlineAndWarnsOffline() {
        view(R.id.shareFacebook).performClick();
        ShadowActivity.IntentForResult dialog = shadow.getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", dialog.intent.getComponent().getClassName());
        // The extras are printed as the failure message, so a missing URL shows what was sent
        // instead.
        assertTrue(String.valueOf(dialog.intent.getExtras()),
                String.valueOf(dialog.intent.getExtras()).contains(Game.newGame().shareGameUrl));

        ConnectivityManager connectivity = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AndroidUtils.isNetworkAvailable returns false, so the click only
        // warns and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        view(R.id.shareFacebook).performClick();
        assertEquals(activity.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadow.getNextStartedActivityForResult());
    }

    @Test
    public void twitterHandsTheMessageToTheInstalledApp() {
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Once the Twitter package is installed, the same text is addressed to that app directly.
        shadowOf(activity.getPackageManager()).installPackage(twitter);

        assertEquals("com.twitter.android", clickAndGetSentText(R.id.shareTwitter).getPackage());
    }

    /**
     * Clicks a share button and checks that it sends the shared plain text; returns the intent for
     * further checks.
     */
    private Intent clickAndGetSentText(int button) {
        view(button).performClick();
        Intent send = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(SHARE_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void iconLoadsOncePerPathAndAMissingAssetThrows() {
        WebImageView icon = view(R.id.icon);
        Object loaded = icon.getDrawable();
        // Setting the path the icon already shows keeps the same drawable object instead of
        // loading it again.
        icon.setSource(Game.newGame().icon);
        assertSame(loaded, icon.getDrawable());
        assertThrows(RuntimeException.class, () -> icon.setSource("images/missing.png"));
    }

    @Test
    public void remoteDemoDialogLoadsTheGameUrlWithJavaScript() {
        Html5DemoDialog dialog = new Html5DemoDialog(activity);
        dialog.show();
        // The dialog's only content is its WebView, the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Html5DemoDialog.GAME_URL, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
