/*
 * Tests in-app Twitter sharing with the Twitter app absent: the share button opens a dialog
 * fragment whose WebView shows the sign-in page, the callback URL finishes sign-in, the status is
 * posted and the token is stored in shared preferences. The API is a local server whose addresses
 * are put into twitter4j's system properties; tests that stop it restart it on the same port in
 * finally. Network work runs on io workers and results land on the main looper, so await() polls
 * and idles both.
 */
package com.elvobex.html5demo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import com.elvobex.html5demo.DemoActivity;
import com.elvobex.html5demo.DemoActivityTest;

import net.veldevio.training.flappybird.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import standin.TwitterApiStandIn;

/** In-app sharing on Twitter (the Twitter app not installed), against the local stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
    // One stand-in per JVM: twitter4j reads where the API is once, at its first use.
    private static TwitterApiStandIn api = startApi(0);

    private DemoActivity activity;

    /**
     * Port 0 on first start; restarts pass the earlier port so the addresses twitter4j has already
     * read still reach the server. The IOException is wrapped so this can run from a static field
     * initializer.
     */
    private static TwitterApiStandIn startApi(int port) {
        try {
            TwitterApiStandIn standIn = new TwitterApiStandIn(port);
            String base = standIn.getBaseUrl();
            System.setProperty("twitter4j.restBaseURL", base + "1.1/");
            System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
            System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
            System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
            System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
            return standIn;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void setUp() {
        activity = DemoActivityTest.openDemo();
    }

    @Test
    public void signsInThenPostsTheStatusAndRejectsADuplicate() throws Exception {
        WebView signIn = shareAndAwaitSignIn();
        String url = shadowOf(signIn).getLastLoadedUrl();
        assertTrue(url, url.startsWith(api.getBaseUrl() + "oauth/authenticate?oauth_token="));

        // Reading the sign-in page without following redirects exposes the callback it sends the
        // browser to.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        assertTrue(callback, callback.startsWith(TwitterShareAdapter.CALLBACK_URL));
        // The WebViewClient claims the callback URL (returns true) instead of loading it, and
        // completes sign-in from it.
        assertTrue(shadowOf(signIn).getWebViewClient().shouldOverrideUrlLoading(signIn, callback));

        await(() -> api.getStatuses().contains(DemoActivityTest.SHARE_TEXT) && dialogClosed());
        assertNotNull(activity.getSharedPreferences(TwitterShareAdapter.PREFERENCE_NAME, 0)
                .getString(TwitterShareAdapter.PREFERENCE_KEY_AUTH_TOKEN, null));

        // The second share uses the saved token with no sign-in, and the server refuses the same
        // text again.
        activity.findViewById(R.id.shareTwitter).performClick();
        await(() -> activity.getString(R.string.error_dublicate_twitter_status)
                .equals(ShadowToast.getTextOfLatestToast()) && dialogClosed());
        // Exactly one copy of the text was posted.
        assertEquals(1, api.getStatuses().stream().filter(DemoActivityTest.SHARE_TEXT::equals).count());
    }

    @Test
    public void rejectedTokenSignsInAgainAndACallbackWithoutVerifierCloses() throws Exception {
        // A saved token the server rejects must lead back to the sign-in page rather than to an
        // error.
        activity.getSharedPreferences(TwitterShareAdapter.PREFERENCE_NAME, 0).edit()
                .putString(TwitterShareAdapter.PREFERENCE_KEY_AUTH_TOKEN, "revoked")
                .putString(TwitterShareAdapter.PREFERENCE_KEY_TOKEN_SECRET, "revoked").commit();
        WebView signIn = shareAndAwaitSignIn();

        // A callback carrying no verifier closes the dialog with no toast.
        shadowOf(signIn).getWebViewClient().shouldOverrideUrlLoading(signIn,
                TwitterShareAdapter.CALLBACK_URL + "?denied=1");
        await(this::dialogClosed);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableApiShowsTheNetworkError() throws Exception {
        int port = new URL(api.getBaseUrl()).getPort();
        // Nothing listens on the port now, so the request fails to connect.
        api.stop();
        try {
            activity.findViewById(R.id.shareTwitter).performClick();
            await(() -> activity.getString(R.string.network_error_message)
                    .equals(ShadowToast.getTextOfLatestToast()) && dialogClosed());
        } finally {
            api = startApi(port);
        }
    }

    @Test
    public void signInPageStaysWhenTheScreenIsRecreated() throws Exception {
        String url = shadowOf(shareAndAwaitSignIn()).getLastLoadedUrl();
        DialogFragment dialog = openDialog();
        // The fragment fetched before recreate() is read after it, so the same instance must
        // survive; its rebuilt view must show the same page, keep its client and hide the progress
        // bar.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        WebView signIn = dialog.getView().findViewById(R.id.webview);
        assertEquals(url, shadowOf(signIn).getLastLoadedUrl());
        assertNotNull(shadowOf(signIn).getWebViewClient());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void requestFailingAfterTheDialogIsClosedShowsNothing() throws Exception {
        // A saved token sends the share straight to posting, with no sign-in page.
        activity.getSharedPreferences(TwitterShareAdapter.PREFERENCE_NAME, 0).edit()
                .putString(TwitterShareAdapter.PREFERENCE_KEY_AUTH_TOKEN, "token")
                .putString(TwitterShareAdapter.PREFERENCE_KEY_TOKEN_SECRET, "secret").commit();
        // Results reach the main looper through RxJava, which hands what they throw to this.
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crash[0] = error);
        int port = new URL(api.getBaseUrl()).getPort();
        api.stop();
        try (ServerSocket silentApi = new ServerSocket()) {
            // Lets the port just freed by stop() be bound again at once.
            silentApi.setReuseAddress(true);
            silentApi.bind(new InetSocketAddress("127.0.0.1", port));
            // accept() gives up after 5 s rather than blocking the test forever.
            silentApi.setSoTimeout(5000);
            activity.findViewById(R.id.shareTwitter).performClick();
            await(() -> openDialog() != null && openDialog().getDialog() != null);
            // The accepted connection gets no reply, so the post hangs while the dialog is closed
            // with back.
            try (Socket pendingStatus = silentApi.accept()) {
                openDialog().getDialog().onBackPressed();
                await(this::dialogClosed);
                // Closing the server, then the accepted socket when the block ends, makes the
                // pending request fail after the dialog is gone.
                silentApi.close();
            }
            // Gives the io worker time to see the failure before the main looper runs what it
            // posted.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(crash[0]);
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
            api = startApi(port);
        }
    }

    private DialogFragment openDialog() {
        // The first fragment, or null when no dialog is open.
        return (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .findFirst().orElse(null);
    }

    private WebView shareAndAwaitSignIn() throws InterruptedException {
        activity.findViewById(R.id.shareTwitter).performClick();
        // One-element array so the lambda can hand the found view back.
        WebView[] webView = new WebView[1];
        await(() -> {
            DialogFragment dialog = openDialog();
            webView[0] = dialog == null || dialog.getView() == null ? null
                    : (WebView) dialog.getView().findViewById(R.id.webview);
            return webView[0] != null && shadowOf(webView[0]).getLastLoadedUrl() != null;
        });
        return webView[0];
    }

    private boolean dialogClosed() {
        return activity.getSupportFragmentManager().getFragments().isEmpty();
    }

    /** Lets the io workers and the main looper run until the condition holds, for 5 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 25 ms give the 5 s limit; the final assert reports a condition that never
        // came true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
