/*
 * A dialog that posts a status through the adapter as soon as it is created, and falls back to an
 * in-dialog sign-in page when the adapter reports no authorization. The status travels in the
 * arguments set by show, onCreate starts the share, and a failure goes to handleShareError, which
 * fetches the sign-in URL and loads it in the web view. The web view client catches the callback
 * URL and exchanges it for an access token. It then closes this dialog and opens a new one that
 * repeats the share. The instance is retained across rotation, so the URL field and the
 * subscriptions outlive each view, and every result is observed on the main thread.
 */
package com.elvobex.html5demo.share;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import net.veldevio.training.flappybird.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import twitter4j.TwitterException;

public class TwitterShareFragment extends DialogFragment {
    private TwitterShareAdapter adapter = new TwitterShareAdapter();

    private static final String ARG_STATUS = "status";

    private WebView webview;
    private View progress;
    // Kept so that a view made again after rotation shows the same sign-in page.
    private String authenticationUrl;
    /**
     * Holds every running request so that onDestroy can drop them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Being retained, the fragment does not run onCreate again on rotation, so the share
        // request is not started a second time.
        setRetainInstance(true);

        // The share starts before any view exists, and a success simply closes the dialog.
        subscriptions.add(adapter.share(getTwitterStatus())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (_d) -> closeDialog(),
                        (error) -> handleShareError(error)
                ));
    }

    @Override
    public void onDestroy() {
        // Once the dialog is gone, no result may reach it: it has no activity left to show them.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private String getTwitterStatus() {
        return getArguments().getString(ARG_STATUS);
    }

    final void handleShareError(Throwable error) {
        // Only a missing authorization leads to the sign-in page; any other failure ends the
        // dialog with a message.
        if (error instanceof TwitterShareAdapter.NotAuthorizedException) {
            subscriptions.add(adapter.getAuthenticationURL()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (url) -> {
                                authenticationUrl = url;
                                showAuthenticationPage();
                            },
                            (error2) -> showErrorMessageAndCloseDialog(error2)
                    ));
        } else {
            showErrorMessageAndCloseDialog(error);
        }
    }

    private void showAuthenticationPage() {
        // The client is set here so that the callback redirect inside the sign-in page is caught.
        progress.setVisibility(View.GONE);
        webview.loadUrl(authenticationUrl);
        webview.setWebViewClient(new WebViewClientImpl());
    }

    final void showErrorMessageAndCloseDialog(Throwable error) {
        Toast.makeText(getActivity(), getMessageResourceForError(error), Toast.LENGTH_LONG).show();
        closeDialog();
    }

    // Twitter error code 187 means the status is a duplicate
    private int getMessageResourceForError(Throwable error) {
        // For example, a TwitterException with code 187 gets the duplicate message, while any
        // other error, including a TwitterException with another code, gets the network message.
        return ((error instanceof TwitterException) && (((TwitterException) error).getErrorCode() == 187)) ?
                R.string.error_dublicate_twitter_status :
                R.string.network_error_message;
    }

    private void closeDialog() {
        // Allowing state loss lets a result that arrives after the activity saved its state still
        // close the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twitter_share, container, false);

        webview = view.findViewById(R.id.webview);
        // Keeps the web view from storing what is typed into the sign-in form.
        webview.getSettings().setSaveFormData(false);
        progress = view.findViewById(R.id.progress);
        if (authenticationUrl != null) {
            showAuthenticationPage();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The old window's dismiss would otherwise arrive after rotation and close this retained
        // dialog.
        getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * The arguments must be set before the fragment is added, since onCreate reads the status from
     * them.
     */
    public void show(String status, FragmentManager fm) {
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        setArguments(args);
        show(fm, null);
    }

    class WebViewClientImpl extends WebViewClient {
        private WebViewClientImpl() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every load comes through here and true is returned, so the web view never navigates
            // by itself; other URLs are loaded into the same view.
            if (adapter.isCallbackUrl(url)) {
                handleCallbackUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        private void handleCallbackUrl(String url) {
            progress.setVisibility(View.VISIBLE);
            // Clearing the URL stops a rebuilt view from reopening the sign-in page while the
            // token is fetched.
            authenticationUrl = null;
            subscriptions.add(adapter.tryGetAccessToken(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (_r) -> reshowSelf(),
                            (error) -> {
                                // Without a verifier the sign-in was declined, so no message.
                                if (error instanceof TwitterException) {
                                    showErrorMessageAndCloseDialog(error);
                                } else {
                                    closeDialog();
                                }
                            }
                    ));
        }

        // Replaces this dialog with a fresh one that retries sharing after authorization
        private void reshowSelf() {
            closeDialog();
            // The new instance reads the same status, but it is only shown while this fragment is
            // resumed; otherwise the share is not retried.
            if (isResumed()) {
                new TwitterShareFragment().show(getTwitterStatus(), getFragmentManager());
            }
        }
    }
}
