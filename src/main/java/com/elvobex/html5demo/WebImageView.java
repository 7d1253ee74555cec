/*
 * An ImageView that loads its picture from an asset path through ImageRequest, skipping the
 * request when the same path is set again. The decode limit is the smaller fixed layout dimension
 * in pixels.
 */
package com.elvobex.html5demo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WebImageView extends ImageView {
    private String imageUrl;

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String imageUrl) {
        // TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(this.imageUrl, imageUrl)) {
            this.imageUrl = imageUrl;
            new ImageRequest()
                    .setUrl(imageUrl)
                    .setSizeInPx(getSizeLimit())
                    .to(this);
        }
    }

    private int getSizeLimit() {
        // This needs layout params set. It returns 0 (no limit) unless both are positive fixed
        // sizes, not match_parent or wrap_content.
        int width = getLayoutParams().width;
        int height = getLayoutParams().height;
        if (width > 0 & height > 0) {
            return Math.min(width, height);
        } else {
            return 0;
        }
    }
}
