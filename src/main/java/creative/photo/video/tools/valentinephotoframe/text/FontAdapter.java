/*
 * Feeds a spinner with one row per typeface. Each row is a TextView showing the same fixed label,
 * so the row previews its font. The item is the Typeface itself, and the id is the position.
 */
package creative.photo.video.tools.valentinephotoframe.text;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner rows that show the same label in each typeface.
 */
public class FontAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<Typeface> fonts;
    private final String label;

    public FontAdapter(Activity activity, ArrayList<Typeface> fonts, String label) {
        this.activity = activity;
        this.fonts = fonts;
        this.label = label;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Padding, size, text and typeface
        // are set on every call, because a reused row may carry another position's font.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 8 dp converted to pixels with the screen density.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // Without a unit argument, setTextSize takes the value in scaled pixels, so 18 follows the
        // user's font-size setting.
        row.setTextSize(18);
        row.setText(label);
        row.setTypeface(fonts.get(position));
        return row;
    }
}
