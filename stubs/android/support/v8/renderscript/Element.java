/*
 * Stand-in for the RenderScript support library's Element (not served): the one pixel layout
 * that BlurWebView asks for, four unsigned bytes a pixel.
 */
package android.support.v8.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
