/*
 * Lists the photo effects as thumbnails, one row per name in effectNames, each showing the same
 * base drawable with the filter for its position applied through EffectFilters. The row count
 * comes from the names array, but the filter is chosen by position alone, so the order of the
 * names must match the chain in onBindViewHolder. Taps report the row's current position to
 * EffectClickListener, and the row whose position equals the static
 * PhotoEditActivity.selectedEffect gets a light grey background.
 */
package creative.photo.video.tools.valentinephotoframe.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import creative.photo.video.tools.valentinephotoframe.Activity.PhotoEditActivity;
import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.filter.EffectFilters;
import creative.photo.video.tools.valentinephotoframe.listener.EffectClickListener;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    /**
     * Sets the row count and supplies the log text; the names are not shown on screen.
     */
    String[] effectNames;
    /**
     * The most recently created holder, overwritten on each onCreateViewHolder; binding uses its
     * parameter, not this field.
     */
    EffectViewHolder holder;
    EffectClickListener listener;
    /**
     * Likewise the most recently inflated row view.
     */
    View currentView;

    /**
     * The names array is kept by reference, and its length is read on each getItemCount call.
     */
    public EffectAdapter(String[] effectNames, EffectClickListener listener) {
        this.effectNames = effectNames;
        this.listener = listener;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effects, parent, false);
        holder = new EffectViewHolder(currentView);

        return holder;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // The base image is set first on every bind, since a recycled row still shows the
        // thumbnail from its earlier position.
        holder.thumbnail.setImageResource(R.drawable.effectthumb);
        // apply the effect at this position to the thumbnail
        if (position == 0) {
            // Position 0 is logged under the tag "event" as its number, while the other branches
            // log the effect's name under "log".
            Log.e("event", ""+position);
            EffectFilters.applyNone(holder.thumbnail);
        }

        else if (position == 1){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyFlea(holder.thumbnail);}

        else if (position == 2){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyHueFilter1(holder.thumbnail); }
        else if (position==3){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applySaturationFilter2(holder.thumbnail);
        }
        else if (position==4){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyShadingFilter(holder.thumbnail);
        }
        else if (position==5){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applySnow(holder.thumbnail);
        }else if (position==6){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyContrast1(holder.thumbnail);
        }
        else if (position==7){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applySepiaToningEffect1(holder.thumbnail);
        }
        else if (position==8){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applySepiaToningEffect2(holder.thumbnail);
        }else if (position==9){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applySepiaToningEffect3(holder.thumbnail);
        }
        else if (position==10){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applySepiaToningEffect4(holder.thumbnail);
        }
        else if (position==11){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyColorDepth1(holder.thumbnail);
        }else if (position==12){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyColorDepth3(holder.thumbnail);
        }
        else if (position==13){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyColorFilter5(holder.thumbnail);
        }
        else if (position==14){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyGama2(holder.thumbnail);
        }else if (position==15){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyGrey(holder.thumbnail);
        }
        else if (position==16){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyInvert(holder.thumbnail);
        }else if (position==17){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyEmboss(holder.thumbnail);
        }
        else if (position==18){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyEngrave(holder.thumbnail);
        }else if (position==19){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyMeanRemoval(holder.thumbnail);
        }
        else if (position==20){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyEffect1(holder.thumbnail);
        }
        else if (position==21){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyEffect2(holder.thumbnail);
        }
        else if (position==22){
            Log.e("log", ""+effectNames[position]);
            EffectFilters.applyEffect3(holder.thumbnail);
        }
        // Cleared first so that a recycled row highlighted at another position does not keep the
        // grey background.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        // Selection is read from the static selectedEffect. A change there shows only after the
        // affected rows are rebound.
        if(PhotoEditActivity.selectedEffect == position){
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public int getItemCount() {
        return effectNames.length;
    }

    /**
     * The click handler reports getAdapterPosition(), and drops the tap while that is
     * RecyclerView.NO_POSITION (-1), as the item is removed or pending layout.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        /**
         * thumbnail shows the filtered preview, and container is the tappable row layout.
         */
        ImageView thumbnail;
        LinearLayout container;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivImageEffect);
            container = (LinearLayout) itemView.findViewById(R.id.effectLayout);
            // The listener is attached once per holder, not on each bind, so it reads the position
            // at tap time instead of capturing one.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The third argument is always false here, and itemView is the whole row,
                        // passed so the listener can act on it.
                        listener.onEffectSelected(itemView, getAdapterPosition(), false);
                    }
                }
            });
        }
    }
}
