/*
 * Stand-in for AndEngine's Camera (the engine is not served by any registry): only the
 * constructor and the size getters that the game calls. It renders nothing.
 */
package org.andengine.engine.camera;

public class Camera {
    private final float width;
    private final float height;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        this.width = pWidth;
        this.height = pHeight;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
