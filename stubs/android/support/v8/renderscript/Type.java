/*
 * Stand-in for the RenderScript support library's Type (not served): an allocation's size.
 */
package android.support.v8.renderscript;

public class Type {
    final int x;
    final int y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
