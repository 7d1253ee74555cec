/*
 * Decodes an image from the app's assets into an ImageView, optionally downsampled toward a square
 * size limit. to() runs the whole decode on the calling thread. With a positive size, it first
 * reads only the image bounds, picks a power-of-two sample size, then decodes again. With no size,
 * it decodes at full size. Failures to open or close the asset come back as RuntimeException.
 */
package com.elvobex.html5demo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageRequest {
    /**
     * A value of zero or less means no size limit.
     */
    private int sizePx;
    private ImageView target;
    private String url;

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest setSizeInPx(int sizePx) {
        this.sizePx = sizePx;
        return this;
    }

    public void to(ImageView target) {
        this.target = target;
        new AssetsLoader().load();
    }

    private class AssetsLoader {
        public void load() {
            target.setImageBitmap(decodeBitmap(getOptions()));
        }

        private BitmapFactory.Options getOptions() {
            BitmapFactory.Options options = null;
            if (sizePx > 0) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This bounds-only pass returns no bitmap but fills outWidth and outHeight. Each
                // decodeBitmap call opens the asset anew.
                decodeBitmap(options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = computeSampleSize(options);
            }
            return options;
        }

        private Bitmap decodeBitmap(BitmapFactory.Options options) {
            InputStream in = null;
            try {
                in = AndroidUtils.getContext().getAssets().open(url);
                // Null options decode at full size.
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        private int computeSampleSize(BitmapFactory.Options options) {
            int reqWidth = sizePx;
            int reqHeight = sizePx;
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Example: a 1000x800 image with a limit of 100 has halves 500 and 400. The sample
                // goes 1 to 2 to 4, then stops at 125/100. It decodes at 250x200, so both sides
                // stay at or above the limit.
                while ((halfHeight / inSampleSize) > reqHeight
                        && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }

            return inSampleSize;
        }
    }
}
