/*
 * Shows an exit confirmation screen: Yes finishes with RESULT_OK, No finishes with no result set,
 * the back key does nothing, and a rate row opens the market page for this package. Below the
 * buttons, a grid lists other apps, and tapping one opens its link. The list comes from the
 * network through AppListFetcher when the device is online, arriving in onAppsLoadedForType, or
 * from the JSON stored under "exit_json" when offline. Every path stores the list in
 * AppConfig.popularApps before showing it, and the item click handler reads that same list by
 * position. A connectivity receiver is registered for each resume and removed on pause.
 */
package creative.photo.video.tools.valentinephotoframe.SplashExit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.adapter.AppListAdapter;
import creative.photo.video.tools.valentinephotoframe.SplashExit.horizontalgridview.TwoWayGridView;
import creative.photo.video.tools.valentinephotoframe.SplashExit.modal.AppList;
import creative.photo.video.tools.valentinephotoframe.SplashExit.network.AppListFetcher;
import creative.photo.video.tools.valentinephotoframe.SplashExit.receiver.ActivityRefreshReceiver;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppListFetcher.AppListCallback {

    private TextView yesTxt, noTxt;
    private LinearLayout llRateUs;
    private TwoWayGridView rvApps;
    /**
     * Created in onCreate before any fetch or parse, since loadAppList and parseExitJson both use
     * it.
     */
    private AppListFetcher appListFetcher;
    private AppListAdapter appListAdapter;
    /**
     * A new receiver is made in each onResume and unregistered in the next onPause, so
     * registrations always come in matched pairs.
     */
    private ActivityRefreshReceiver activityRefreshReceiver;

    /**
     * Builds a new adapter on each call rather than updating the old one. The flags (altLayout
     * false, exitLayout true) make the adapter inflate exit_list_item.
     */
    private void initRvApps(ArrayList<AppList> appLists) {
        rvApps.setVisibility(View.VISIBLE);
        appListAdapter = new AppListAdapter(this, appLists, false, true);
        rvApps.setAdapter(appListAdapter);
    }

    /**
     * Picks the endpoint path from the flag and passes the flag on to the fetcher.
     * onAppsLoadedForType acts only when exitType is true, and this file only ever passes true.
     */
    private void fetchAppLink(boolean exitLayout) {

        if (exitLayout)
            appListFetcher.fetchAppList(ExitActivity.this,
                    "app_link/creative_tools_exit", exitLayout);
        else
            appListFetcher.fetchAppList(ExitActivity.this,
                    "app_link/creative_tools_splash", exitLayout);
    }

    private void initViews() {

        rvApps = findViewById(R.id.rvAppList);

        yesTxt = findViewById(R.id.txtYes);
        yesTxt.setOnClickListener(this);

        noTxt = findViewById(R.id.txtNo);
        noTxt.setOnClickListener(this);

        llRateUs = findViewById(R.id.llRateUs);
        llRateUs.setOnClickListener(this);

        // The position indexes AppConfig.popularApps directly, which is correct because every
        // initRvApps call here is given that same list.
        rvApps.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // getAppLink() is parsed as a whole URI. If no app handles it, the toast below
                // is shown instead of crashing.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppConfig.popularApps.get(position).getAppLink())));
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(ExitActivity.this,
                        "You don't have Google Play installed",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Offline fallback. It does nothing when the stored string is empty or when "status" is false.
     * If "data" is missing, the JSONException is caught and the grid is left as it was. An empty
     * "data" array still shows the grid, but with no items.
     */
    private void parseExitJson() {

        String json = AppConfig.getStringPref(this, "exit_json");

        if (!TextUtils.isEmpty(json)) {
            try {

                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject.getBoolean("status")) {

                    // optString returns an empty string for a missing key, so a missing link keeps
                    // whatever AppConfig already held.
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(
                            jsonObject.optString("ac_link")))
                        AppConfig.acLink = jsonObject.optString("ac_link");

                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(
                            jsonObject.optString("privacy_link")))
                        AppConfig.privacyLink = jsonObject.optString("privacy_link");

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    if (jsonArray.length() != 0) {

                        AppConfig.popularApps = appListFetcher.parseAppList(jsonArray);

                        initRvApps(AppConfig.popularApps);
                    } else {
                        AppConfig.popularApps = new ArrayList<>();
                        initRvApps(AppConfig.popularApps);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Left empty: this screen reacts only to the typed callback below.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppList> appLists) {

    }

    @Override
    public void onAppsLoadedForType(ArrayList<AppList> appLists, boolean exitType) {
        if (exitType) {
            // A null result becomes an empty list, so the grid and the click handler always index
            // a non-null list.
            if (appLists != null)
                AppConfig.popularApps = appLists;
            else
                AppConfig.popularApps = new ArrayList<>();

            initRvApps(AppConfig.popularApps);
        }
    }

    /**
     * Example: online with 5 cached apps, the grid shows those 5 at once and is rebuilt when the
     * fetch callback delivers the fresh list. Offline, the cache is not shown, and the stored JSON
     * decides the content.
     */
    public void loadAppList() {

        if (AppConfig.isOnline(this)) {

            if (AppConfig.popularApps.size() > 0)
                initRvApps(AppConfig.popularApps);

            fetchAppLink(true);
        } else
            parseExitJson();
    }

    public void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the user has to choose Yes or No.
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtYes) {
            // RESULT_OK lets the caller tell a confirmed exit from No, which finishes with the
            // default canceled result.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (v.getId() == R.id.txtNo)
            finish();
        else if (v.getId() == R.id.llRateUs)
            openMarket();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        appListFetcher = new AppListFetcher();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume. The receiver exists only between onResume and
        // onPause.
        unregisterReceiver(activityRefreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityRefreshReceiver = new ActivityRefreshReceiver(this);
        registerReceiver(activityRefreshReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
