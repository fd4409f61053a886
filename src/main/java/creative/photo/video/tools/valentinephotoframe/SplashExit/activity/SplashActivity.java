/*
 * Wires the launcher's entry points. A picked image is decoded into the shared
 * AppConfig.logoBitmap before the frame strip is shown, and a tap on a frame opens
 * PhotoEditActivity with only that frame's position. The other-apps grid is filled through the
 * AppListFetcher callbacks when the device is online, or from the cached JSON when it is offline.
 * Either way the list ends up in AppConfig.apps, which the grid's click handler indexes. A
 * connectivity receiver is registered only between onResume and onPause.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import creative.photo.video.tools.valentinephotoframe.Activity.PhotoEditActivity;
import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.adapter.AppListAdapter;
import creative.photo.video.tools.valentinephotoframe.SplashExit.gcm.RegistrationIntentService;
import creative.photo.video.tools.valentinephotoframe.SplashExit.horizontalgridview.TwoWayGridView;
import creative.photo.video.tools.valentinephotoframe.SplashExit.modal.AppList;
import creative.photo.video.tools.valentinephotoframe.SplashExit.network.AppListFetcher;
import creative.photo.video.tools.valentinephotoframe.SplashExit.receiver.ActivityRefreshReceiver;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;
import creative.photo.video.tools.valentinephotoframe.adapter.MergedFrameAdapter;
import creative.photo.video.tools.valentinephotoframe.listener.FrameItemClickListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen: Start picks a photo and lists the frames drawn over it, My Creation lists the
 * saved images, and the grid shows the other apps. Back opens the exit screen, whose Yes
 * (RESULT_OK) finishes this one.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener, AppListFetcher.AppListCallback, FrameItemClickListener {

    /**
     * These are the request codes that onActivityResult uses to tell the exit screen's answer
     * apart from the picker's.
     */
    static final int PICK_IMAGE = 10, EXIT = 11;

    private TwoWayGridView rvApps;
    private RecyclerView rvFrames;
    private AppListFetcher appListFetcher;
    private ActivityRefreshReceiver activityRefreshReceiver;

    /**
     * Makes the grid visible and binds a new adapter each time. It is used both for a list that is
     * already held and for one that has just loaded.
     */
    private void initRvApps(ArrayList<AppList> appLists) {
        rvApps.setVisibility(View.VISIBLE);
        rvApps.setAdapter(new AppListAdapter(this, appLists, false, false));
    }

    private void initViews() {
        rvApps = findViewById(R.id.rvAppList);
        rvFrames = findViewById(R.id.rvFrames);
        rvFrames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.txtStart).setOnClickListener(this);
        findViewById(R.id.txtMyCreation).setOnClickListener(this);

        // The click position indexes AppConfig.apps, the list initRvApps is given in this class.
        rvApps.setOnItemClickListener((parent, view, position, id) -> {
            // A link that no installed app can open raises ActivityNotFoundException, which is
            // shown as a toast instead of ending the activity.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppConfig.apps.get(position).getAppLink())));
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(SplashActivity.this,
                        "You don't have Google Play installed",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Offline path: restores the links and rebuilds the grid from the cached "splash_json" preference.
     */
    private void parseSplashJson() {
        // TextUtils.isEmpty covers both null and "", so a missing cache leaves the grid untouched.
        // A malformed cache, or one without the "status" or "data" key, raises JSONException, and
        // that exception is only logged.
        String json = AppConfig.getStringPref(this, "splash_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getBoolean("status")) {
                    // The links are overwritten only by non-empty values, so a cache without them
                    // keeps whatever AppConfig already holds.
                    if (!TextUtils.isEmpty(jsonObject.optString("ac_link")))
                        AppConfig.acLink = jsonObject.optString("ac_link");
                    if (!TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                        AppConfig.privacyLink = jsonObject.optString("privacy_link");
                    // The cache goes through the same callback as an online load, with exitType
                    // false so that the splash grid is the one filled.
                    onAppsLoadedForType(appListFetcher.parseAppList(jsonObject.getJSONArray("data")), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing happens here; this screen fills its grid only through onAppsLoadedForType.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppList> appLists) {
    }

    @Override
    public void onAppsLoadedForType(ArrayList<AppList> appLists, boolean exitType) {
        // Lists for the exit screen are ignored. A null list becomes an empty one, so
        // AppConfig.apps is never null after a splash load and the click handler can index it.
        if (!exitType) {
            AppConfig.apps = appLists != null ? appLists : new ArrayList<AppList>();
            initRvApps(AppConfig.apps);
        }
    }

    /**
     * When online, the grid first shows the list already held in AppConfig.apps, if there is one,
     * and then a fresh fetch is started whose result arrives through the callbacks. When offline,
     * the cached JSON is used instead.
     */
    public void loadAppList() {
        if (AppConfig.isOnline(this)) {
            if (AppConfig.apps.size() > 0)
                initRvApps(AppConfig.apps);

            appListFetcher.fetchAppList(this, "app_link/creative_tools_splash", false);
        } else
            parseSplashJson();
    }

    private void openGallery() {
        Intent galIntent = new Intent(Intent.ACTION_PICK);
        galIntent.setType("image/*");
        startActivityForResult(galIntent, PICK_IMAGE);
    }

    /**
     * Only the position is passed on; the photo itself stays in AppConfig.logoBitmap, which is set
     * when the picker returns.
     */
    @Override
    public void onFrameItemClick(View v, int position, boolean is_viewer_open) {
        Intent intent = new Intent(this, PhotoEditActivity.class);
        intent.putExtra("id", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the exit screen, such as backing out of it, leaves this screen
        // running.
        if (requestCode == EXIT && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                // If the URI cannot be opened, FileNotFoundException is only logged and the frame
                // strip stays hidden.
                AppConfig.logoBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // The frames come from the static PhotoEditActivity.frames list, and this activity
                // serves as both the context and the click listener.
                rvFrames.setAdapter(new MergedFrameAdapter(PhotoEditActivity.frames, this, this));
                rvFrames.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The exit screen is started for a result so that onActivityResult can finish this
        // activity when the exit screen confirms.
        startActivityForResult(new Intent(this, ExitActivity.class), EXIT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtStart)
            openGallery();
        else if (v.getId() == R.id.txtMyCreation)
            startActivity(new Intent(this, MyCreationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appListFetcher = new AppListFetcher();
        initViews();
        // Registration starts on every launch for as long as the "token" preference reads false.
        if (!AppConfig.getBooleanPref(this, "token")) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
        // A launch that carries the "new" extra goes straight to the picker.
        if (getIntent().getBooleanExtra("new", false)) {
            openGallery();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This call pairs with the registration in onResume; the receiver is never registered
        // outside that window.
        unregisterReceiver(activityRefreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and registered for connectivity changes, so it
        // acts only while this screen is in front.
        activityRefreshReceiver = new ActivityRefreshReceiver(this);
        registerReceiver(activityRefreshReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
