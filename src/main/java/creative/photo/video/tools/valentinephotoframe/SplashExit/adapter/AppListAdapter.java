/*
 * Adapter for the app grids. Each cell shows an app name and an icon loaded with Glide, with the
 * launcher icon as a placeholder. Two constructor flags pick one of three item layouts, and a
 * ViewHolder stored in the view's tag saves repeated findViewById calls on recycled cells.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.modal.AppList;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    ArrayList<AppList> items = new ArrayList<>();
    SparseBooleanArray checkedItems;
    boolean exitLayout, altLayout;
    private Activity activity;

    /**
     * When exitLayout is true it takes priority and altLayout is ignored.
     */
    public AppListAdapter(Activity activity, ArrayList<AppList> items, boolean altLayout, boolean exitLayout) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new SparseBooleanArray(items.size());
        this.altLayout = altLayout;
        this.exitLayout = exitLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {

            // exitLayout true gives exit_list_item. Otherwise altLayout true gives
            // splash_list_item1, and false gives splash_list_item. Because the flags are fixed for
            // each adapter, a recycled view always has the right layout.
            if (!exitLayout) {
                if (altLayout)
                    view = LayoutInflater.from(activity).inflate(R.layout.splash_list_item1, parent, false);
                else
                    view = LayoutInflater.from(activity).inflate(R.layout.splash_list_item, parent, false);
            } else
                view = LayoutInflater.from(activity).inflate(R.layout.exit_list_item, parent, false);

            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.ivApp);
            holder.title = view.findViewById(R.id.txtName);
            holder.card = view.findViewById(R.id.card_view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        holder.title.setText(items.get(position).getName());
        // Selecting the title is what lets it scroll when the layout uses marquee ellipsizing.
        holder.title.setSelected(true);
        // Reloads the icon each time a cell is bound. The launcher icon shows until the image from
        // getIconLink() arrives.
        Glide.with(activity).load(items.get(position).getIconLink()).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.icon);
        holder.icon.setClipToOutline(true);
        java.lang.System.gc();
        return view;
    }


    static class ViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout card;
    }
}
