/*
 * Every effect reads the unfiltered picture through source, copies its pixels into an int array,
 * rewrites them, and passes them to show. show displays a new bitmap and stores the pair of source
 * and result in the view's tag. Per-pixel effects go through apply with a PixelOp, and the matrix
 * and sepia helpers are built on apply. convolve needs the neighbouring pixels, so it writes into
 * a separate output array. Alpha is always kept from the source, and every channel is clamped to
 * 0..255.
 */
package creative.photo.video.tools.valentinephotoframe.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Random;

/**
 * The photo effects, by the names in PhotoEditActivity.effectNames. Each works on the picture that
 * the ImageView shows; the picture an effect started from is kept in the view's tag, so choosing
 * another effect replaces the last one instead of stacking on it, and applyNone restores it.
 */
public class EffectFilters {

    /**
     * Maps one pixel's red, green and blue, each 0..255, to a colour. Only the low 24 bits of the
     * result are used, so any alpha it sets is discarded.
     */
    private interface PixelOp {
        int apply(int r, int g, int b);
    }

    /**
     * This generator is shared by the noise and snow effects, so each run gives a different
     * pattern.
     */
    private static final Random random = new Random();

    /** The picture before any effect: the one the last effect started from, if it still shows. */
    private static Bitmap source(ImageView view) {
        // An empty view, or a picture that is not a BitmapDrawable, yields null, and every effect
        // then returns without change.
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        Object tag = view.getTag();
        // The stored source is used only while the view still shows the result that show saved
        // next to it; once any other picture is set, that picture becomes the new source. For
        // example, after Grey the shown bitmap equals tag[1], so Invert starts from tag[0], the
        // original photo.
        if (tag instanceof Bitmap[] && ((Bitmap[]) tag)[1] == shown) {
            return ((Bitmap[]) tag)[0];
        }
        return shown;
    }

    private static int[] pixels(Bitmap bitmap) {
        // The array holds one ARGB int per pixel, row by row, with a stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static void show(ImageView view, Bitmap source, int[] pixels) {
        // A new bitmap is always created, so the source bitmap is never altered and applyNone can
        // put it back.
        Bitmap result = Bitmap.createBitmap(pixels, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        view.setImageBitmap(result);
        // The source is stored first and the result second, which is the order source reads them
        // in.
        view.setTag(new Bitmap[]{source, result});
    }

    private static int clamp(float value) {
        // Rounds, then caps the value to the channel range: 300.4 gives 255, -12 gives 0, and
        // 127.6 gives 128.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private static void apply(ImageView view, PixelOp op) {
        Bitmap source = source(view);
        if (source == null) {
            return;
        }
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The source's alpha byte is kept, and only the colour bits come from the op.
            pixels[i] = (c & 0xff000000) | (op.apply(Color.red(c), Color.green(c), Color.blue(c)) & 0xffffff);
        }
        show(view, source, pixels);
    }

    /** A 3x3 colour matrix over red, green and blue. */
    private static void matrix(ImageView view, final float[] m) {
        // The matrix is read by rows: m[0..2] give red, m[3..5] green and m[6..8] blue, so 1,0,0,
        // 0,1,0, 0,0,1 leaves the picture unchanged.
        apply(view, (r, g, b) -> Color.rgb(clamp(m[0] * r + m[1] * g + m[2] * b),
                clamp(m[3] * r + m[4] * g + m[5] * b), clamp(m[6] * r + m[7] * g + m[8] * b)));
    }

    /** A 3x3 convolution over each pixel's neighbourhood (edges repeat), plus offset. */
    private static void convolve(ImageView view, float[] kernel, float offset) {
        Bitmap source = source(view);
        if (source == null) {
            return;
        }
        int w = source.getWidth(), h = source.getHeight();
        int[] in = pixels(source);
        // Results go into a separate array so that later pixels still read unfiltered neighbours.
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = offset, g = offset, b = offset;
                for (int k = 0; k < 9; k++) {
                    // k walks the 3x3 block row by row. k % 3 - 1 gives the column offset from -1
                    // to 1, and k / 3 - 1 gives the row offset. Clamping repeats the edge pixels,
                    // so at x = 0 the left neighbour is the pixel itself.
                    int nx = Math.max(0, Math.min(w - 1, x + k % 3 - 1));
                    int ny = Math.max(0, Math.min(h - 1, y + k / 3 - 1));
                    int c = in[ny * w + nx];
                    r += kernel[k] * Color.red(c);
                    g += kernel[k] * Color.green(c);
                    b += kernel[k] * Color.blue(c);
                }
                out[y * w + x] = (in[y * w + x] & 0xff000000) | (Color.rgb(clamp(r), clamp(g), clamp(b)) & 0xffffff);
            }
        }
        show(view, source, out);
    }

    private static int grey(int r, int g, int b) {
        // The weights add up to 1, so white stays 255 and black stays 0. Pure red 255 gives 0.299
        // * 255, which rounds to 76.
        return clamp(0.299f * r + 0.587f * g + 0.114f * b);
    }

    private static void sepia(ImageView view, final float red, final float green, final float blue) {
        apply(view, (r, g, b) -> {
            int grey = grey(r, g, b);
            // Each channel is the grey level times a tint factor, and factors above 1 can
            // saturate: grey 250 times 1.07 is 267.5, which clamps to 255.
            return Color.rgb(clamp(grey * red), clamp(grey * green), clamp(grey * blue));
        });
    }

    private static void colorDepth(ImageView view, final int bits) {
        // levels is the largest value that bits bits can hold. Each channel is shifted down to
        // that many bits and then stretched back to 0..255. With bits 1, 200 >> 7 = 1 gives 255
        // and 100 >> 7 = 0 gives 0. With bits 3, 200 >> 5 = 6 gives 6 * 255 / 7 = 218.
        final int levels = (1 << bits) - 1;
        apply(view, (r, g, b) -> Color.rgb((r >> (8 - bits)) * 255 / levels, (g >> (8 - bits)) * 255 / levels, (b >> (8 - bits)) * 255 / levels));
    }

    private static void hueRotate(ImageView view, double degrees) {
        // In every row the cos terms add up to 0, the sin terms add up to 0, and the constants add
        // up to 1. So greys stay unchanged at any angle, and at 0 degrees the matrix is the
        // identity.
        float cos = (float) Math.cos(Math.toRadians(degrees)), sin = (float) Math.sin(Math.toRadians(degrees));
        matrix(view, new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f});
    }

    /**
     * Puts back the unfiltered picture and clears the tag so the next effect starts from it. With
     * no effect applied, the same bitmap is simply set again.
     */
    public static void applyNone(ImageView view) {
        Bitmap source = source(view);
        if (source != null) {
            view.setImageBitmap(source);
            view.setTag(null);
        }
    }

    /** Random colour noise on every pixel. */
    public static void applyFlea(ImageView view) {
        // nextInt(129) - 64 moves each channel by -64 to 64 before clamping.
        apply(view, (r, g, b) -> Color.rgb(clamp(r + random.nextInt(129) - 64), clamp(g + random.nextInt(129) - 64), clamp(b + random.nextInt(129) - 64)));
    }

    public static void applyHueFilter1(ImageView view) {
        hueRotate(view, 120);
    }

    public static void applySaturationFilter2(ImageView view) {
        // Each output channel equals lum + s * (c - lum), where lum uses the weights 0.213, 0.715
        // and 0.072. So s = 2 doubles every channel's distance from the pixel's luminance, and
        // greys stay the same.
        float s = 2f;
        matrix(view, new float[]{
                0.213f + 0.787f * s, 0.715f * (1 - s), 0.072f * (1 - s),
                0.213f * (1 - s), 0.715f + 0.285f * s, 0.072f * (1 - s),
                0.213f * (1 - s), 0.715f * (1 - s), 0.072f + 0.928f * s});
    }

    /** Shades the picture with cyan light. */
    public static void applyShadingFilter(ImageView view) {
        apply(view, (r, g, b) -> Color.rgb(0, g, b));
    }

    /** White flakes on about one pixel in ten. */
    public static void applySnow(ImageView view) {
        // The choice is made independently for each pixel, without regard to its neighbours.
        apply(view, (r, g, b) -> random.nextInt(10) == 0 ? Color.WHITE : Color.rgb(r, g, b));
    }

    public static void applyContrast1(ImageView view) {
        // Each channel is stretched away from 128 by a factor of 1.5: 100 becomes 86, and 200
        // becomes 236.
        apply(view, (r, g, b) -> Color.rgb(clamp((r - 128) * 1.5f + 128), clamp((g - 128) * 1.5f + 128), clamp((b - 128) * 1.5f + 128)));
    }

    public static void applySepiaToningEffect1(ImageView view) {
        sepia(view, 1.07f, 0.74f, 0.43f);
    }

    public static void applySepiaToningEffect2(ImageView view) {
        sepia(view, 0.8f, 0.9f, 1.2f);
    }

    public static void applySepiaToningEffect3(ImageView view) {
        sepia(view, 0.8f, 1.1f, 0.8f);
    }

    public static void applySepiaToningEffect4(ImageView view) {
        sepia(view, 1.2f, 0.8f, 1.0f);
    }

    public static void applyColorDepth1(ImageView view) {
        colorDepth(view, 1);
    }

    public static void applyColorDepth3(ImageView view) {
        colorDepth(view, 3);
    }

    public static void applyColorFilter5(ImageView view) {
        apply(view, (r, g, b) -> Color.rgb(r, clamp(g * 0.5f), clamp(b * 0.5f)));
    }

    public static void applyGama2(ImageView view) {
        // A square-root curve brightens the mid-tones while keeping 0 and 255 fixed: 64 becomes
        // 128.
        apply(view, (r, g, b) -> Color.rgb(clamp(255 * (float) Math.sqrt(r / 255f)), clamp(255 * (float) Math.sqrt(g / 255f)), clamp(255 * (float) Math.sqrt(b / 255f))));
    }

    public static void applyGrey(ImageView view) {
        apply(view, (r, g, b) -> {
            int grey = grey(r, g, b);
            return Color.rgb(grey, grey, grey);
        });
    }

    public static void applyInvert(ImageView view) {
        apply(view, (r, g, b) -> Color.rgb(255 - r, 255 - g, 255 - b));
    }

    public static void applyEmboss(ImageView view) {
        // The kernel sums to 0, so a flat area comes out as the offset, 127 grey, and only changes
        // between neighbours move a pixel away from it.
        convolve(view, new float[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 127);
    }

    public static void applyEngrave(ImageView view) {
        // This kernel also sums to 0, so flat areas become the 95 offset.
        convolve(view, new float[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 95);
    }

    public static void applyMeanRemoval(ImageView view) {
        // The kernel sums to 1, so flat areas keep their colour while differences from the eight
        // neighbours are amplified.
        convolve(view, new float[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 0);
    }

    /** Turns red into green, green into blue and blue into red. */
    public static void applyEffect1(ImageView view) {
        apply(view, (r, g, b) -> Color.rgb(b, r, g));
    }

    /** Black and white, split at middle grey. */
    public static void applyEffect2(ImageView view) {
        // The threshold is taken on the weighted grey rather than on one channel, and alpha still
        // comes from the source.
        apply(view, (r, g, b) -> grey(r, g, b) < 128 ? Color.BLACK : Color.WHITE);
    }

    /** A faded instant-photo look. */
    public static void applyEffect3(ImageView view) {
        // The rows add up to 1.314, 1.134 and 1.451, so, unlike the hue and saturation matrices,
        // this one also tints and brightens greys: 128 becomes about (168, 145, 186).
        matrix(view, new float[]{1.438f, -0.062f, -0.062f, -0.122f, 1.378f, -0.122f, -0.016f, -0.016f, 1.483f});
    }
}
