/*
 * Lists frames twice per row: once as the plain frame resource and once drawn over the shared logo
 * bitmap from AppConfig. Each bind decodes the frame resource, scales it to the logo's size and
 * composites it on top of the logo in mergeBitmaps. Taps report the row's current position to
 * FrameItemClickListener.
 */
package creative.photo.video.tools.valentinephotoframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;
import creative.photo.video.tools.valentinephotoframe.listener.FrameItemClickListener;

public class MergedFrameAdapter extends RecyclerView.Adapter<MergedFrameAdapter.MergedFrameViewHolder> {

    int[] frameResIds;
    Context context;
    FrameItemClickListener listener;
    View currentView;
    Bitmap scaledBitmap;
    Bitmap mergedBitmap;

    public MergedFrameAdapter(int[] frameResIds, FrameItemClickListener listener, Context context) {
        this.frameResIds = frameResIds;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of bitmap, with bitmap drawn first and overlay
     * scaled over it. For example, a 1080x1440 frame over a 300x400 logo is scaled to 300x400, and
     * the result takes 300*400*4 = 480,000 bytes. bitmap must not be null, so AppConfig.logoBitmap
     * has to be set before any row is bound.
     */
    private Bitmap mergeBitmaps(Bitmap overlay, Bitmap bitmap) {
        scaledBitmap = Bitmap.createScaledBitmap(overlay, bitmap.getWidth(), bitmap.getHeight(), true);
        mergedBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(scaledBitmap, 0, 0, null);


        // The scaled copy is freed only after both draws. When the sizes already match,
        // Bitmap.createScaledBitmap can return the source itself, so this then recycles img1,
        // which nothing reads afterward.
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        Runtime.getRuntime().gc();
        return mergedBitmap;
    }

    @Override
    public MergedFrameViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_frame, null);
        return new MergedFrameViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(MergedFrameViewHolder holder, int position) {

        Bitmap img1 = BitmapFactory.decodeResource(context.getResources(), frameResIds[position]);
        Bitmap img2 = AppConfig.logoBitmap;
        Bitmap itemImage = mergeBitmaps(img1, img2);

        // The first image takes the frame straight from its resource id, so it does not need the
        // decoded bitmap that was recycled.
        holder.firstImage.setImageResource(frameResIds[position]);
        holder.secondImage.setImageBitmap(itemImage);
    }

    @Override
    public int getItemCount() {
        return frameResIds.length;
    }

    public class MergedFrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView secondImage, firstImage;
        public LinearLayout container;

        public MergedFrameViewHolder(View itemView) {
            super(itemView);
            secondImage = (ImageView) itemView.findViewById(R.id.ivSecond);
            firstImage = (ImageView) itemView.findViewById(R.id.ivFirst);
            container = (LinearLayout) itemView.findViewById(R.id.linearFrameItem);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onFrameItemClick(itemView, getAdapterPosition(), false);
                    }
                }
            });
        }
    }
}
