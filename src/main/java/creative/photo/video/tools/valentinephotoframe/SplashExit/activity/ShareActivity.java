/*
 * Shows the saved picture whose path is held in AppConfig.shareLink, opens a full-screen dialog
 * that shares it through several ACTION_SEND intents, asks once for a store rating, and shows a
 * promotional banner. The banner comes from the first entry of the static AppConfig.newApps list.
 * refreshAds fills that list from a network fetch whose result arrives in onAppsLoaded, or offline
 * from JSON cached in the "share_json" preference. While the activity is resumed, an
 * ActivityRefreshReceiver built around this activity listens for connectivity broadcasts.
 * AppConfig.loaded and the "isRate" preference together decide whether the rating dialog is shown.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.network.AppListFetcher;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;
import creative.photo.video.tools.valentinephotoframe.SplashExit.modal.AppList;
import creative.photo.video.tools.valentinephotoframe.SplashExit.receiver.ActivityRefreshReceiver;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AppListFetcher.AppListCallback so the fetcher can report a loaded list back through
 * onAppsLoaded.
 */
public class ShareActivity extends AppCompatActivity implements AppListFetcher.AppListCallback {

    /**
     * Top ad area; updateAdBanner always shows or hides it together with bottomAdLayout.
     */
    private LinearLayout adLayout;
    private LinearLayout bottomAdLayout;
    /**
     * A new receiver is created on each onResume and unregistered in onPause, so a registration
     * exists only while the activity is resumed.
     */
    private ActivityRefreshReceiver connectivityReceiver;
    /**
     * Created in onCreate and used both to request the list and to parse the cached JSON, so it
     * must exist before either path runs.
     */
    private AppListFetcher appListLoader;
    /**
     * adImageView receives the banner image and its click target.
     */
    private ImageView saveImageView, adImageView;

    /**
     * Builds a new dialog on each tap of the screen. Every share target reads the image path from
     * AppConfig.shareLink at click time, not when the dialog is built.
     */
    private void showShareDialog(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.share_dailog);
        dialog.setCancelable(true);
        LayoutParams lp = new LayoutParams();
        Window window = dialog.getWindow();
        // The window's current attributes are copied first, so only width and height change and
        // the dialog fills the screen.
        lp.copyFrom(window.getAttributes());
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ImageView closeIv = (ImageView) dialog.findViewById(R.id.ivCancle);
        ImageView ivPreview = (ImageView) dialog.findViewById(R.id.ivSaveImage);
        // Uses the same preview loader as the activity, so the preview stays empty when shareLink
        // is null.
        loadImagePreview(ivPreview);

        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ivFacebook).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("image/*");
                // The text extra is the app name followed by a store listing address built from
                // this app's package name.
                share.putExtra("android.intent.extra.TEXT", ShareActivity.this.getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());

                File imageFile = null;

                try {
                    // If shareLink is null, new File throws NullPointerException, and the catch
                    // below turns it into the same toast.
                    imageFile = new File(AppConfig.shareLink);
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
                    // With the package fixed, startActivity throws when that app is absent. That
                    // case becomes the toast.
                    share.setPackage("com.facebook.katana");
                    ShareActivity.this.startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.findViewById(R.id.ivInsta).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("image/*");
                share.putExtra("android.intent.extra.TEXT", ShareActivity.this.getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());

                File imageFile = null;

                try {
                    imageFile = new File(AppConfig.shareLink);
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
                    // Fixed package, as with the first target, so a missing app ends in the toast.
                    share.setPackage("com.instagram.android");
                    ShareActivity.this.startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.findViewById(R.id.ivMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("image/*");
                share.putExtra("android.intent.extra.TEXT", ShareActivity.this.getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());

                File imageFile = null;

                try {
                    imageFile = new File(AppConfig.shareLink);
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
                    // The chooser lets the user pick any matching app; a failure here is only
                    // logged and shows no toast.
                    ShareActivity.this.startActivity(Intent.createChooser(share, "Share Image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.findViewById(R.id.txtNewEdit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent completeActivity = new Intent(ShareActivity.this, SplashActivity.class);
                // Sets the "new" extra to true; the back path in onBackPressed leaves it out. The
                // clear-task flags start SplashActivity in a fresh task, and this activity then
                // finishes.
                completeActivity.putExtra("new", true);
                completeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ShareActivity.this.startActivity(completeActivity);
                dialog.dismiss();
                ShareActivity.this.finish();
            }
        });

        dialog.findViewById(R.id.ivWhatsapp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent whatApp = new Intent();
                    whatApp.setAction(Intent.ACTION_SEND);
                    // Unlike the other targets, this one uses the narrower image/jpeg type and
                    // sends no text extra.
                    whatApp.setType("image/jpeg");
                    File media = new File(AppConfig.shareLink);
                    whatApp.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media));
                    whatApp.setPackage("com.whatsapp");
                    ShareActivity.this.startActivity(whatApp);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Parses shareLink as a URI into the given view; when it is null the view is left as it was.
     */
    private void loadImagePreview(ImageView saveImageView) {
        if (AppConfig.shareLink != null) {
            saveImageView.setImageURI(Uri.parse(AppConfig.shareLink));
        }
    }

    /**
     * Sets the static AppConfig.loaded flag first, so the check in onCreate will not schedule the
     * dialog again while the process lives. The dialog cannot be cancelled, so only the rate text
     * or the close icon dismisses it.
     */
    private void showRateDialog(Context context) {
        AppConfig.loaded = true;
        final Dialog rateDalog = new Dialog(context, android.R.style.Theme_Translucent);
        rateDalog.requestWindowFeature(1);
        rateDalog.setContentView(R.layout.rate_us_dailog);
        rateDalog.setCancelable(false);
        final TextView rateTextView = (TextView) rateDalog.findViewById(R.id.txtRate);
        ImageView closeIv = (ImageView) rateDalog.findViewById(R.id.ivCloseRate);
        rateTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the store is opened, so even when the launch
                // fails the dialog is not offered on later starts.
                AppConfig.putBooleanPref(ShareActivity.this, "isRate", true);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ShareActivity.this.getPackageName()));
                    ShareActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                } finally {
                    // The finally block closes the dialog whether or not the store intent started.
                    rateDalog.dismiss();
                }
            }
        });

        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDalog.dismiss();
            }
        });

        rateDalog.show();
    }

    /**
     * Expects JSON of the form {"status": true, "data": [...]}. A missing "status" key makes
     * getBoolean throw a JSONException, which is caught below.
     */
    private void loadShareData() {
        String response = AppConfig.getStringPref(this, "share_json");
        // A missing or empty stored response leaves AppConfig.newApps untouched. A false "status"
        // does the same, and malformed JSON is only logged.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONArray dataArray = obj.getJSONArray("data");
                    if (dataArray.length() != 0) {
                        // Parsing goes through the fetcher, so cached and fetched lists share one
                        // format.
                        AppConfig.newApps = appListLoader.parseAppList(dataArray);
                        updateAdBanner();
                    } else {
                        // An empty data array becomes an empty list, which makes updateAdBanner
                        // hide both ad areas.
                        AppConfig.newApps = new ArrayList<>();
                        updateAdBanner();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestAppList() {
        // Passes this activity and a relative endpoint path. onAppsLoaded is the callback in this
        // class that stores a result.
        appListLoader.fetchShareList(this, "app_link/creative_tools_share");
    }

    private void updateAdBanner() {
        // The banner is driven only by the first entry. A null or empty list, or a null or empty
        // banner on that entry, hides both ad areas.
        if (AppConfig.newApps == null || AppConfig.newApps.size() <= 0 || AppConfig.newApps.get(0).getBanner() == null || AppConfig.newApps.get(0).getBanner().equals("")) {
            adLayout.setVisibility(View.GONE);
            bottomAdLayout.setVisibility(View.GONE);
            return;
        }

        // The banner file name from the first entry is appended to a fixed base address, and the
        // placeholder is shown until the image loads.
        Glide.with(this).load("http://appimages.example/app/images/" + AppConfig.newApps.get(0).getBanner()).placeholder(R.mipmap.banner).into(adImageView);
        // The click handler reads newApps.get(0) when clicked, so it follows any later replacement
        // of the list.
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored app link is parsed directly as the VIEW target, so it must
                // already be a complete URI.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.newApps.get(0).getAppLink()));
                ShareActivity.this.startActivity(intent);
            }
        });

        // Both areas become visible only after the image and the click handler are bound.
        adLayout.setVisibility(View.VISIBLE);
        bottomAdLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAppsLoadedForType(ArrayList<AppList> appList, boolean isMore) {
    }

    @Override
    public void onAppsLoaded(ArrayList<AppList> appList) {
        // A null result is turned into an empty list, so the later size() check in refreshAds and
        // the hide path in updateAdBanner both work on it.
        if (appList != null) {
            AppConfig.newApps = appList;
        } else {
            AppConfig.newApps = new ArrayList<>();
        }
        updateAdBanner();
    }

    /**
     * Picks a banner source. Online with a non-empty list, it reuses the list as is; online with
     * an empty list, it fetches (for example size 0 → requestAppList → onAppsLoaded →
     * updateAdBanner); offline, it falls back to the cached JSON.
     */
    public void refreshAds() {
        if (AppConfig.isOnline(this)) {
            if (AppConfig.newApps.size() > 0) {
                updateAdBanner();
            } else {
                requestAppList();
            }
        } else {
            loadShareData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation restarts SplashActivity in a cleared task instead of the default
        // behaviour, and sends no "new" extra.
        final Intent completeActivity = new Intent(this, SplashActivity.class);
        completeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(completeActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        appListLoader = new AppListFetcher();
        // The rating dialog is scheduled 1000 ms after creation, only when it has not been shown
        // in this process and the user has not already chosen to rate.
        if (!AppConfig.loaded && !AppConfig.getBooleanPref(this, "isRate")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShareActivity.this.showRateDialog(ShareActivity.this);
                }
            }, 1000);
        }

        // Default VM policy so file:// URIs can be shared with other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Tapping the root screen view is the only way shown here to open the share dialog.
        findViewById(R.id.rlScreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.showShareDialog(ShareActivity.this);
            }
        });

        bottomAdLayout = (LinearLayout) findViewById(R.id.llBottomAd);
        adLayout = (LinearLayout) findViewById(R.id.llAd);
        saveImageView = (ImageView) findViewById(R.id.ivSaveImage);
        adImageView = (ImageView) findViewById(R.id.ivAd);
        findViewById(R.id.txtHome).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.onBackPressed();
            }
        });

        // The preview is set once, at creation; it is not refreshed on resume.
        loadImagePreview(saveImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each receiver instance is unregistered exactly
        // once.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new ActivityRefreshReceiver(this);
        // Listens for the connectivity-change broadcast and hands this activity to the receiver.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
