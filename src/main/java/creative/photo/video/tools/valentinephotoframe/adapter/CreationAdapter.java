/*
 * Shows saved creations in a RecyclerView, one row per path in the given list, each with a
 * thumbnail, a size in KB and share and delete buttons. The list is held by reference, so the
 * caller must call a notify method after changing it. Taps go to OnItemActionListener with the
 * row's position, which the caller maps back to paths.
 */
package creative.photo.video.tools.valentinephotoframe.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import creative.photo.video.tools.valentinephotoframe.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    Context context;
    ArrayList<String> paths;
    OnItemActionListener listener;
    SparseBooleanArray selection;
    private static LayoutInflater inflater = null;
    ArrayList<String> selectedItems = new ArrayList<String>();

    /**
     * Callbacks for a row's three actions, each given the index into paths that the row was bound
     * with.
     */
    public interface OnItemActionListener {

        void onPreview(int position);

        void onShare(int position);

        void onDelete(int position);
    }

    /**
     * The paths list is stored as given, not copied, so getItemCount follows later changes made
     * through the caller's reference.
     */
    public CreationAdapter(Context context, OnItemActionListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
        selection = new SparseBooleanArray(selectedItems.size());
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false);
        return new CreationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CreationViewHolder holder, final int position) {
        final int AdWidth = context.getResources().getDisplayMetrics().widthPixels;
        holder.image.setImageURI(Uri.parse(paths.get(position)));
        // These listeners capture position from this bind, so a tap reports that index until the
        // row is bound again.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPreview(position);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShare(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(position);
            }
        });

        // Builds a name from the current time with the pattern yyyyMMdd_HHmmss plus ".png".
        // holder.fileName then becomes "Valentine Photo Frame", a space and that name, and it does
        // not depend on the row's position.
        final File path = Environment.getExternalStorageDirectory();
        File viewFile = new File(path.getAbsolutePath() + "/Valentine Photo Frame");
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeASFileName = sdf.format(date);
        timeASFileName += ".png"; //add extension
        File from = new File(viewFile, timeASFileName);
        File to = new File(viewFile, timeASFileName);
        from.renameTo(to);
        timeASFileName = " " + timeASFileName;
        holder.fileName = ("Valentine Photo Frame" + timeASFileName);
        File myFile = new File(paths.get(position));

        // File.length() gives bytes, or 0 for a missing file, and integer division by 1024 rounds
        // down: 1,500 bytes shows as "1 KB" and anything under 1,024 bytes as "0 KB".
        int imageSize = Integer.parseInt(String.valueOf(new File(String.valueOf(myFile)).length() / 1024));
        holder.sizeText.setText(String.valueOf(imageSize) + " KB");
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated and reused on every bind.
     */
    public class CreationViewHolder extends RecyclerView.ViewHolder {

        ImageView image, shareButton, deleteButton;
        TextView sizeText;
        String fileName;

        public CreationViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.iv_creationimage);
            shareButton = (ImageView) itemView.findViewById(R.id.imgShare);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);
            sizeText = (TextView) itemView.findViewById(R.id.img_size);
        }
    }
}
