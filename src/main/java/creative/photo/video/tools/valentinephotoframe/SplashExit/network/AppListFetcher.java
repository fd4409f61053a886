package creative.photo.video.tools.valentinephotoframe.SplashExit.network;

import android.content.Context;
import android.util.Log;

import com.a.a.a.h;
import com.a.a.a.l;
import com.a.a.m;
import com.a.a.n;
import com.a.a.s;

import creative.photo.video.tools.valentinephotoframe.SplashExit.modal.AppList;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListFetcher {

    AppListCallback callback;

    public void fetchAppList(final Context context, String appType, final boolean isExit) {

        try {

            m queue = l.a(context);
            String url = AppConfig.baseUrl + appType + "/" + AppConfig.appId;
            // Request a JSON object response from the provided URL.
            h jsonObjectRequest = new h(0, url, new JSONObject(),
                    new n.b<JSONObject>() {
                        @Override
                        public void a(JSONObject response) {
                            try {

                                Log.e("reponse1", response.toString());
                                if (response != null) {

                                    if(isExit) {
                                        AppConfig.putStringPref(context, "exit_json", response.toString());
                                    } else {
                                        AppConfig.putStringPref(context, "splash_json", response.toString());
                                    }

                                    if (response.getBoolean("status")) {
                                        AppConfig.privacyLink = response.getString("privacy_link");
                                        AppConfig.acLink = response.getString("ac_link");

                                        JSONArray strapplelist = response.getJSONArray("data");

                                        if (strapplelist != null) {
                                            callback = (AppListCallback) context;
                                            callback.onAppsLoadedForType(parseAppList(strapplelist), isExit);

                                        }

                                    } else {
                                        callback = (AppListCallback) context;
                                        callback.onAppsLoadedForType(null, isExit);
                                    }
                                } else {
                                    callback = (AppListCallback) context;
                                    callback.onAppsLoadedForType(null, isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback = (AppListCallback) context;
                                callback.onAppsLoadedForType(null, isExit);
                            }

                        }
                    }, new n.a() {

                @Override
                public void a(s error) {

                    callback = (AppListCallback) context;
                    callback.onAppsLoadedForType(null, isExit);
                }
            }
            );


            // Add the request to the RequestQueue.
            queue.a(jsonObjectRequest);

        } catch (Exception e) {

            e.printStackTrace();
            callback = (AppListCallback) context;
            callback.onAppsLoadedForType(null, isExit);
        }

    }

    public void fetchShareList(final Context context, String appType) {

        try {

            m queue = l.a(context);
            String url = AppConfig.baseUrl + appType + "/" + AppConfig.appId;
            // Request a JSON object response from the provided URL.
            h jsonObjectRequest = new h(0, url, new JSONObject(),
                    new n.b<JSONObject>() {
                        @Override
                        public void a(JSONObject response) {
                            try {

                                Log.e("reponse v soft", response.toString());
                                if (response != null) {

                                    AppConfig.putStringPref(context, "share_json", response.toString());

                                    if (response.getBoolean("status")) {

                                        JSONArray strapplelist = response.getJSONArray("data");

                                        if (strapplelist != null) {
                                            callback = (AppListCallback) context;
                                            callback.onAppsLoaded(parseAppList(strapplelist));

                                        }

                                    } else {
                                        callback = (AppListCallback) context;
                                        callback.onAppsLoaded(null);
                                    }
                                } else {
                                    callback = (AppListCallback) context;
                                    callback.onAppsLoaded(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback = (AppListCallback) context;
                                callback.onAppsLoaded(null);
                            }

                        }
                    }, new n.a() {

                @Override
                public void a(s error) {
                    Log.e("Error", "Error: " + error.getMessage());

                    callback = (AppListCallback) context;
                    callback.onAppsLoaded(null);
                }
            }
            );


            queue.a(jsonObjectRequest);

        } catch (Exception e) {

            e.printStackTrace();
            callback = (AppListCallback) context;
            callback.onAppsLoaded(null);
        }

    }

    public ArrayList<AppList> parseAppList(JSONArray array) {
        ArrayList<AppList> appLists = new ArrayList<>();

        try {

            for (int i = 0; i < array.length(); i++) {
                AppList appList = new AppList();
                appList.setName(array.getJSONObject(i).getString("application_name"));
                appList.setPackageName(array.getJSONObject(i).getString("application_link"));
                appList.setActivityName(array.getJSONObject(i).getString("icon_link"));
                appList.setLabel(array.getJSONObject(i).getString("banner"));
                appLists.add(appList);
            }

        } catch (Exception e) {
            appLists = null;
        }

        return appLists;
    }


    public interface AppListCallback {
        void onAppsLoadedForType(ArrayList<AppList> appLists, boolean isExit);

        void onAppsLoaded(ArrayList<AppList> appLists);
    }

}
