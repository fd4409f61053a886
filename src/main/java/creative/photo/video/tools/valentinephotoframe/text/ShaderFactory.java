/*
 * Builds gradient shaders sized to a text area. The size is fixed when the factory is constructed,
 * and each method returns a new shader, so text of a different size needs a new factory. The
 * Context argument is not used.
 */
package creative.photo.video.tools.valentinephotoframe.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Three colour gradients across the text's size. A size of 0 is taken as 1 pixel.
 */
public class ShaderFactory {

    private final int width;
    private final int height;

    public ShaderFactory(Context context, Point size) {
        // Sizes of zero or below become 1, so gradient end points and the radial radius are never
        // zero; a size of (0, 40) gives a 1 by 40 area.
        width = Math.max(1, size.x);
        height = Math.max(1, size.y);
    }

    public Shader firstShader() {
        // The four colours are spread evenly along the x axis across the width, and CLAMP extends
        // the end colours beyond it.
        return new LinearGradient(0, 0, width, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE}, null, Shader.TileMode.CLAMP);
    }

    public Shader secondShader() {
        // The radius is half the larger side, and MIRROR reflects the gradient outside that
        // circle.
        return new RadialGradient(width / 2f, height / 2f, Math.max(width, height) / 2f, Color.MAGENTA, Color.CYAN, Shader.TileMode.MIRROR);
    }

    public Shader thirdShader() {
        // The first and last colours are the same, so the sweep has no seam where it wraps around
        // at the start angle.
        return new SweepGradient(width / 2f, height / 2f, new int[]{Color.rgb(255, 105, 180), Color.rgb(128, 0, 128), Color.rgb(255, 165, 0), Color.rgb(255, 105, 180)}, null);
    }
}
