package creative.photo.video.tools.valentinephotoframe.SplashExit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.modal.AppList;

import java.util.ArrayList;

public class AppConfig
{
    public static String baseUrl = "https://apps.example/app/service/";
    public static String appId = "83";
    public static ArrayList<AppList> apps = new ArrayList<>();
    public static ArrayList<AppList> moreApps = new ArrayList<>();
    public static ArrayList<AppList> featuredApps = new ArrayList<>();
    public static ArrayList<AppList> popularApps = new ArrayList<>();
    public static ArrayList<AppList> newApps = new ArrayList<>();
    public static boolean loaded = false;
    public static Bitmap logoBitmap;
    public static String privacyLink, acLink, shareLink;

    public static Boolean isOnline(Context context)
    {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getStringPref(Context context, String key)
    {
        return context != null ? context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getString(key, "") : "";
    }

    public static void putStringPref(Context context, String key, String value)
    {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBooleanPref(Context context, String key, boolean value)
    {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPref(Context context, String key)
    {
        return context != null ? context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean(key, false) : false;
    }
}
