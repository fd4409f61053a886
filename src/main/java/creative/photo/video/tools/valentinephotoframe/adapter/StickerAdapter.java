/*
 * Lists sticker thumbnails from drawable resource ids, one row per id, and hands taps to
 * FrameSelectListener.onStickerSelected with the row view and its current position. Unlike the
 * frame, effect and overlay lists, these rows are never highlighted.
 */
package creative.photo.video.tools.valentinephotoframe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.listener.FrameSelectListener;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    int[] stickerResIds;
    /**
     * The most recently created holder, overwritten on every onCreateViewHolder.
     */
    StickerViewHolder holder;
    FrameSelectListener listener;
    View currentView;

    public StickerAdapter(int[] stickerResIds, FrameSelectListener listener) {
        this.stickerResIds = stickerResIds;
        this.listener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        holder = new StickerViewHolder(currentView);

        return holder;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // Only the image is set on bind; the click listener stays from onCreateViewHolder, so
        // recycling needs no other reset.
        holder.thumbnail.setImageResource(stickerResIds[position]);
    }

    @Override
    public int getItemCount() {
        // One row per id, so an empty array gives an empty list.
        return stickerResIds.length;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        LinearLayout container;

        public StickerViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivSticker);
            container = (LinearLayout) itemView.findViewById(R.id.stickerLayout);
            // Attached once per holder, and the position is read at tap time, so it follows later
            // moves.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while the position is NO_POSITION (-1) is dropped. The third
                    // argument is always false.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onStickerSelected(itemView, getAdapterPosition(), false);
                    }
                }
            });
        }
    }
}
