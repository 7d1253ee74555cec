/*
 * A frame that inflates the share button layout. setGame gives each of its three buttons a
 * ShareCommand click listener for that button's target and the given game.
 */
package com.elvobex.html5demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elvobex.html5demo.share.ShareCommand;

import net.veldevio.training.flappybird.R;

public class SocialShareButtonPanel extends FrameLayout {
    public SocialShareButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_social_share_button_panel, this);
    }

    /**
     * Until this is called, the buttons have no click listeners.
     */
    public void setGame(Game game) {
        findViewById(R.id.shareFacebook).setOnClickListener(
                new ShareCommand(ShareCommand.Target.Facebook, getContext(), game));
        findViewById(R.id.shareTwitter).setOnClickListener(
                new ShareCommand(ShareCommand.Target.Twitter, getContext(), game));
        findViewById(R.id.share).setOnClickListener(
                new ShareCommand(ShareCommand.Target.Common, getContext(), game));
    }
}
