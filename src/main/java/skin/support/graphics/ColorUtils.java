/*
 * Returns color with its top byte replaced by alpha, rejecting alpha outside 0–255.
 */
package skin.support.graphics;

public final class ColorUtils {

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return color & 0x00ffffff | (alpha << 24);
    }
}
