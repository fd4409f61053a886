/*
 * A callback whose single onStickerSelected method receives a view, a position and a flag.
 */
package creative.photo.video.tools.valentinephotoframe.listener;

import android.view.View;

public interface FrameSelectListener {
    void onStickerSelected(View v, int position, boolean is_viewer_open);
}
