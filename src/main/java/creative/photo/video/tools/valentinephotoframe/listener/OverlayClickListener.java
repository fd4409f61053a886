/*
 * A callback that receives a view, its list position and a boolean flag.
 */
package creative.photo.video.tools.valentinephotoframe.listener;

import android.view.View;

public interface OverlayClickListener {
    void onOverlaySelected(View v, int position, boolean is_viewer_open);
}
