/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript, not served by
 * any registry): only what BlurWebView calls. Work runs in plain Java on the calling thread.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }
}
