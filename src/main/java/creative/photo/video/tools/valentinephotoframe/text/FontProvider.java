/*
 * Static factories, one for each of the text tool's font slots, built from Android's built-in
 * families: four sans-serif styles, four serif styles, two monospace styles and a cursive family
 * looked up by name. None of them uses its Context argument, and every call goes through
 * Typeface.create.
 */
package creative.photo.video.tools.valentinephotoframe.text;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The eleven fonts of the text tool, each a typeface that Android has.
 */
public class FontProvider {

    public static Typeface firstFont(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    public static Typeface secondFont(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public static Typeface thirdFont(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
    }

    public static Typeface fourthFont(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
    }

    public static Typeface fifthFont(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.NORMAL);
    }

    public static Typeface sixthFont(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.BOLD);
    }

    public static Typeface seventhFont(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.ITALIC);
    }

    public static Typeface eighthFont(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);
    }

    public static Typeface ninthFont(Context context) {
        return Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
    }

    public static Typeface tenthFont(Context context) {
        return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
    }

    public static Typeface eleventhFont(Context context) {
        // The family is looked up by name, and Typeface.create falls back to the default family
        // when the device has none by that name.
        return Typeface.create("cursive", Typeface.NORMAL);
    }
}
