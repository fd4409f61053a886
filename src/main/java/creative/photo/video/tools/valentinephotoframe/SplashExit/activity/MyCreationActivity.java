/*
 * Gallery of images saved in the "Valentine Photo Frame" folder on external storage, shown in a
 * single-column list through CreationAdapter. onCreate clears the static imagePaths list, refills
 * it from a folder scan and hands it to the adapter. The adapter's preview, share and delete
 * callbacks then arrive here with a position into that list. A native ad is also requested on
 * creation, and its callback inflates ad_unit into the ad container.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;
import creative.photo.video.tools.valentinephotoframe.adapter.CreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCreationActivity extends AppCompatActivity implements CreationAdapter.OnItemActionListener {

    /**
     * Static, so it outlives the activity. onCreate clears it before scanning, and onDelete
     * removes entries by position and then notifies the adapter.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    CreationAdapter adapter;
    ImageView backButton;
    RecyclerView recyclerView;

    /*Requesting Facebook Native ads*/
    private NativeAd nativeAd;

    private LinearLayout adContainer, adView;

    /**
     * listFiles returns null when the folder is missing or unreadable, so that case only prints a
     * message. Files are visited from the last array element to the first: for listFiles results
     * [a, b, c], the paths are added as c, b, a.
     */
    private void scanImages(File parentDir) {

        File[] files = parentDir.listFiles();
        if (files != null) {

            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();

                File file = new File(path);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are only logged and skipped. Nothing is deleted from
                // disk.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");

                } else {


                    // A substring test, case-sensitive: "x.jpg.tmp" is kept, while "x.JPG" is
                    // skipped.
                    if (file.toString().contains(".jpg") || file.toString().contains(
                            ".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(path);
                    }
                }

                System.out.println(path);
            }

        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * The ad placement id comes from the native_fb string resource. The listener must be set
     * before the last call on nativeAd, because its first callback is what fills the ad layout.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void a(Ad ad) {

                if (nativeAd != null)
                    nativeAd.s();

                adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(MyCreationActivity.this);

                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, adContainer, false);

                // Clears earlier children so a repeated callback does not stack a second ad_unit
                // into the container.
                if (adContainer != null)
                    adContainer.removeAllViews();

                adContainer.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.f());
                nativeAdSocialContext.setText(nativeAd.i());
                nativeAdBody.setText(nativeAd.g());
                nativeAdCallToAction.setText(nativeAd.h());
                NativeAd.downloadAndDisplayImage(nativeAd.d(), nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);

                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MyCreationActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and call-to-action button are registered as clickable. The icon,
                // media and body are not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(adContainer, clickableViews);
            }


            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }
        });

        nativeAd.b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why the title and
        // full-screen setup come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);

        loadNativeAd();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clearing first keeps a reopened screen from appending a second copy of every path to the
        // static list.
        imagePaths.clear();
        scanImages(new File(Environment.getExternalStorageDirectory().getPath() + "/Valentine Photo Frame/"));
        recyclerView = findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 gives one image per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        adapter = new CreationAdapter(this, this, imagePaths);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Opens a transparent, untitled dialog sized to the full display pixels, which shows the image
     * at pos. The path string is parsed directly as a URI.
     */
    @Override
    public void onPreview(final int pos) {
        final Dialog dialog;
        dialog = new Dialog(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.creationzoom);

        // Runs after setContentView, so the dialog window takes the measured width and height
        // instead of wrapping its content.
        dialog.getWindow().setLayout(width, height);
        ImageView iv_image = dialog.findViewById(R.id.iv_creationzoom);
        iv_image.setImageURI(Uri.parse(imagePaths.get(pos)));
        dialog.show();
    }

    @Override
    public void onShare(int pos) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        // acLink and the package name are joined with no separator, so the text reads acLink
        // immediately followed by the package name.
        share.putExtra(android.content.Intent.EXTRA_TEXT, "Valentine Photo Frame Create By :" + AppConfig.acLink + getPackageName());
        // Attaches a file URI built from the stored path as the shared image.
        share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePaths.get(pos))));
        startActivity(Intent.createChooser(share, "Share Image using"));

    }

    /**
     * Asks for confirmation first. Only YES touches the file and the list.
     */
    @Override
    public void onDelete(final int pos) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Are you sure you want delete this?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // A file that is already gone leaves the list too; one that can't be deleted stays.
                File fdelete = new File(imagePaths.get(pos));
                if (fdelete.exists() && !fdelete.delete()) {
                    Toast.makeText(MyCreationActivity.this, "Image not deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Removes by index, so every later item moves down one position. The adapter is
                // refreshed right after so its positions match the list again.
                imagePaths.remove((int) pos);
                adapter.notifyDataSetChanged();

                // Shown when the last image has just been removed.
                if (imagePaths.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

}
