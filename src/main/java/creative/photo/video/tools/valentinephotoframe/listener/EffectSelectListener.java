/*
 * A callback whose single onFrameSelected method receives a view, a position and a flag.
 */
package creative.photo.video.tools.valentinephotoframe.listener;

import android.view.View;

public interface EffectSelectListener {
    void onFrameSelected(View v, int position, boolean is_viewer_open);
}
