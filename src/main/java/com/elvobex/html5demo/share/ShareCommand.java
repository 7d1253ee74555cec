/*
 * Turns a click into a share of the game's title and link through one of three channels fixed at
 * construction: Facebook's share dialog, Twitter (the native app or a fragment), or a plain-text
 * send intent. Every path builds its message from the same format string filled with the game
 * title, and the Twitter and generic paths also append the share URL.
 */
package com.elvobex.html5demo.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elvobex.html5demo.AndroidUtils;
import com.elvobex.html5demo.Game;

import net.veldevio.training.flappybird.R;

public class ShareCommand implements View.OnClickListener {
	
	public enum Target {
		Twitter, Facebook, Common
	}
	
	private final Target target;
	private final Context context;
	
	private final Game game;
	
	private TwitterShareAdapter twitterShareAdapter = new TwitterShareAdapter();
	
	public ShareCommand(Target target, Context context, Game game) {
		this.target = target;
		this.context = context;
		
		this.game = game;
	}
	
	/**
	 * Twitter and Facebook get their own paths, and Common or any other value falls through to the
	 * generic send intent.
	 */
	public void execute() {
		switch (target) {
		case Twitter:
			shareTwitter();
			break;
		case Facebook:
			shareFacebook();
			break;
		default:
			shareCommon();
			break;
		}
	}
	
	private void shareFacebook() {
		// Without a network the Facebook dialog is skipped and only a long toast is shown.
		if(AndroidUtils.isNetworkAvailable()) {
			ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(game.shareGameUrl))
				.setContentDescription(createText())
				.setContentTitle(game.title)
				.setImageUrl(Uri.parse(game.storeImageUrl))
				.build();

			// The cast requires the context to be an Activity.
			ShareDialog.show((Activity)context, content);
		} 
		else {
			Toast.makeText(context, R.string.network_error_message, Toast.LENGTH_LONG).show();
		}
	}

	private void shareTwitter() {
		// The installed Twitter app is preferred, and otherwise the fragment gets the same text.
		if(twitterShareAdapter.isAppInstalled()) {
			twitterShareAdapter.shareWithApp(context, createTextWithUrl());
		} else {
			new TwitterShareFragment().show(createTextWithUrl(), getFragmentManager());
		}
	}
	
	private FragmentManager getFragmentManager() {
		// The fallback fragment needs a FragmentActivity context.
		return ((FragmentActivity)context).getSupportFragmentManager();
	}

	private void shareCommon() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, createTextWithUrl());
		sendIntent.setType("text/plain");
		context.startActivity(sendIntent);
	}
	
	private String createTextWithUrl() {
		// The formatted message and the share URL are joined by a single space.
		return createText() + " " + game.shareGameUrl;
	}
	
	private String createText() {
		// share_message is a format string whose first placeholder receives the game title.
		return String.format(context.getString(R.string.share_message), game.title);
	}

	@Override
	public void onClick(View v) {
		execute();
	}

}
