package creative.photo.video.tools.valentinephotoframe.SplashExit.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import creative.photo.video.tools.valentinephotoframe.SplashExit.modal.AppList;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListFetcher {

    AppListCallback callback;

    public void fetchAppList(final Context context, String appType, final boolean isExit) {

        try {

            RequestQueue queue = Volley.newRequestQueue(context);
            String url = AppConfig.baseUrl + appType + "/" + AppConfig.appId;
            // Request a JSON object response from the provided URL.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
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

                                        JSONArray appArray = response.getJSONArray("data");

                                        if (appArray != null) {
                                            callback = (AppListCallback) context;
                                            callback.onAppsLoadedForType(parseAppList(appArray), isExit);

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
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    callback = (AppListCallback) context;
                    callback.onAppsLoadedForType(null, isExit);
                }
            }
            );


            // Add the request to the RequestQueue.
            queue.add(jsonObjectRequest);

        } catch (Exception e) {

            e.printStackTrace();
            callback = (AppListCallback) context;
            callback.onAppsLoadedForType(null, isExit);
        }

    }

    public void fetchShareList(final Context context, String appType) {

        try {

            RequestQueue queue = Volley.newRequestQueue(context);
            String url = AppConfig.baseUrl + appType + "/" + AppConfig.appId;
            // Request a JSON object response from the provided URL.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                Log.e("reponse v soft", response.toString());
                                if (response != null) {

                                    AppConfig.putStringPref(context, "share_json", response.toString());

                                    if (response.getBoolean("status")) {

                                        JSONArray appArray = response.getJSONArray("data");

                                        if (appArray != null) {
                                            callback = (AppListCallback) context;
                                            callback.onAppsLoaded(parseAppList(appArray));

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
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());

                    callback = (AppListCallback) context;
                    callback.onAppsLoaded(null);
                }
            }
            );


            queue.add(jsonObjectRequest);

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
                appList.setAppLink(array.getJSONObject(i).getString("application_link"));
                appList.setIconLink(array.getJSONObject(i).getString("icon_link"));
                appList.setBanner(array.getJSONObject(i).getString("banner"));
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
