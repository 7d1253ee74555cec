/*
 * Stand-in for the RenderScript support library's ScriptIntrinsicBlur (not served): a Gaussian
 * blur of every channel, radius in pixels, done in plain Java as two one-dimensional passes.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int width = input.getType().x;
        int height = input.getType().y;
        float[] kernel = kernel();
        int[] rows = new int[input.pixels.length];
        pass(input.pixels, rows, kernel, width, height, 1, width);
        pass(rows, output.pixels, kernel, height, width, width, 1);
    }

    private float[] kernel() {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /**
     * Blurs along lines of the given length: step is the distance between neighbours on a line,
     * lineStep the distance between lines. Edge pixels repeat past the border.
     */
    private static void pass(int[] src, int[] dst, float[] kernel, int length, int lines,
            int step, int lineStep) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int c = src[base + Math.min(length - 1, Math.max(0, i + k)) * step];
                    float w = kernel[k + r];
                    a += w * (c >>> 24);
                    red += w * ((c >> 16) & 0xff);
                    green += w * ((c >> 8) & 0xff);
                    blue += w * (c & 0xff);
                }
                dst[base + i * step] = Math.round(a) << 24 | Math.round(red) << 16
                        | Math.round(green) << 8 | Math.round(blue);
            }
        }
    }
}
