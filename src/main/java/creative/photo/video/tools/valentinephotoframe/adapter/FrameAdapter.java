/*
 * Lists frame thumbnails from an array of drawable resource ids, one row per id, and highlights
 * the row that matches the selected frame. Taps pass the row and its current position to
 * EffectSelectListener.onFrameSelected, always with false as the third argument.
 */
package creative.photo.video.tools.valentinephotoframe.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import creative.photo.video.tools.valentinephotoframe.Activity.PhotoEditActivity;
import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.listener.EffectSelectListener;

/**
 * Frame thumbnails come from resource ids. The highlighted row is whichever position equals the
 * static PhotoEditActivity.selectedFrame.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    int[] frameResIds;
    /**
     * The most recently created holder, replaced on each onCreateViewHolder; onBindViewHolder
     * works on its own parameter.
     */
    FrameViewHolder holder;
    EffectSelectListener listener;
    View currentView;

    public FrameAdapter(int[] frameResIds, EffectSelectListener listener) {
        this.frameResIds = frameResIds;
        this.listener = listener;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        holder = new FrameViewHolder(currentView);

        return holder;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        // Reset before the check so that a recycled row highlighted at its old position loses the
        // grey.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // frameResIds[position] must be a valid drawable id; the position stays in range because
        // getItemCount returns the array length.
        holder.thumbnail.setImageResource(frameResIds[position]);
        // At most one row matches, and a change to selectedFrame shows only once the rows involved
        // are rebound, for instance through notifyDataSetChanged.
        if(PhotoEditActivity.selectedFrame == position){
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public int getItemCount() {
        return frameResIds.length;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        LinearLayout container;

        public FrameViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivItemFrame);
            container = (LinearLayout) itemView.findViewById(R.id.ll_ItemFrame);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while the position is NO_POSITION (-1), as the list changes, is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onFrameSelected(itemView, getAdapterPosition(), false);
                    }
                }
            });
        }
    }
}
