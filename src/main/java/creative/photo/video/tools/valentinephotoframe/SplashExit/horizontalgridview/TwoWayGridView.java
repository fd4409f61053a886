/*
 * Behaves exactly as a GridView and adds only the two-argument constructor that layout inflation
 * calls, so the grid can be declared in XML.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the other apps: takes the list's adapter and its item-click listener.
 */
public class TwoWayGridView extends GridView {

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
