/*
 * A fullscreen dialog without a title bar that shows a game page in a plain WebView with
 * JavaScript on. onCreateView has to run before loadUrl, because it creates the webView field.
 */
package com.elvobex.html5demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class Html5DemoDialog extends Dialog {
    public static final String GAME_URL = "http://m.demo-games.example/test/index.html";

    private WebView webView;

    public Html5DemoDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        webView.loadUrl(GAME_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private View onCreateView() {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
