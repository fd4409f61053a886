/*
 * Lists overlay thumbnails from drawable resource ids, one row per id, and greys the row at
 * PhotoEditActivity.selectedOverlay. Each tap passes the row view and its current position to
 * OverlayClickListener.onOverlaySelected, with false as the third argument.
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
import creative.photo.video.tools.valentinephotoframe.listener.OverlayClickListener;

/**
 * Overlay thumbnails from resource ids. The highlight follows the static
 * PhotoEditActivity.selectedOverlay, not selectedPosition.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    int[] overlayResIds;
    /**
     * The last holder created; onCreateViewHolder replaces it each time, and binding uses its
     * parameter instead.
     */
    OverlayViewHolder holder;
    OverlayClickListener listener;
    View currentView;
    int selectedPosition = -1;

    public OverlayAdapter(int[] overlayResIds, OverlayClickListener listener) {
        this.overlayResIds = overlayResIds;
        this.listener = listener;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overlay, parent, false);
        holder = new OverlayViewHolder(currentView);

        return holder;
    }

    @Override
    public void onBindViewHolder(OverlayViewHolder holder, int position) {
        // Cleared first because rows are recycled; without it, a row once bound at the selected
        // position would stay grey at another position.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        holder.thumbnail.setImageResource(overlayResIds[position]);
        // A selectedOverlay outside 0 to length minus one highlights no row.
        if(PhotoEditActivity.selectedOverlay == position){
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public int getItemCount() {
        // Follows the array's length, and the array is kept by reference from the constructor.
        return overlayResIds.length;
    }

    public class OverlayViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        LinearLayout container;

        public OverlayViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivImageOverLay);
            // container is the whole tappable area; its listener is set once per holder and reads
            // the position when tapped.
            container = (LinearLayout) itemView.findViewById(R.id.overLayLayout);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while the position is NO_POSITION (-1), during removal or layout, is
                    // dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onOverlaySelected(itemView, getAdapterPosition(), false);
                    }
                }
            });
        }

    }
}
