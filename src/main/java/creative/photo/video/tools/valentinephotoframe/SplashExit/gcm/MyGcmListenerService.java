package creative.photo.video.tools.valentinephotoframe.SplashExit.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import creative.photo.video.tools.valentinephotoframe.R;
import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

public class MyGcmListenerService extends com.google.android.gms.gcm.a {

    public static int notificationId = 1;
    public static ArrayList<GCMModel> pendingApps = new ArrayList<>();

    /**
     * Called when message is received.
     *
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void a(String from, Bundle data) {

        String priority = data.getString("priority");
        if (priority != null) {

            if (priority.equals("high")) {

                if (data.getString("apps") != null && !data.getString("apps").equals("")) {
                    try {
                        JSONArray message = new JSONArray(data.getString("apps"));

                        if (message != null && message.length() > 0) {

                            for (int i = 0; i < message.length(); i++) {
                                GCMModel gcmModel = new GCMModel();
                                gcmModel.setMessage(message.getJSONObject(i).getString("message"));
                                gcmModel.setBannerUrl("http://apps.example/app/images/" + message.getJSONObject(i).getString("banner_url"));
                                gcmModel.setIconUrl(message.getJSONObject(i).getString("icon_url"));
                                gcmModel.setPlayLink(message.getJSONObject(i).getString("play_link"));
                                gcmModel.setAppName(message.getJSONObject(i).getString("app_name"));
                                gcmModel.setPriority(notificationId++);
                                showNotification(gcmModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {

                if (data.getString("apps") != null && !data.getString("apps").equals("")) {
                    try {
                        JSONArray message = new JSONArray(data.getString("apps"));

                        if (message != null && message.length() > 0) {

                            for (int i = 0; i < message.length(); i++) {
                                GCMModel gcmModel = new GCMModel();
                                gcmModel.setMessage(message.getJSONObject(i).getString("message"));
                                gcmModel.setBannerUrl("http://apps.example/app/images/" + message.getJSONObject(i).getString("banner_url"));
                                gcmModel.setIconUrl(message.getJSONObject(i).getString("icon_url"));
                                gcmModel.setPlayLink(message.getJSONObject(i).getString("play_link"));
                                gcmModel.setAppName(message.getJSONObject(i).getString("app_name"));
                                gcmModel.setMilitime(data.getString("militime"));
                                gcmModel.setPriority(0);
                                pendingApps.add(gcmModel);

                                savePendingApps();
                                if (pendingApps.size() == 1)
                                    showNotification(gcmModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }

        }

    }

    private void showNotification(GCMModel gcmModel) {

        //Custom notification start here
        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.notification);
        bigViews.setImageViewBitmap(R.id.ivAppImage, downloadBitmap(gcmModel.getIconUrl()));
        bigViews.setTextViewText(R.id.txtAppName, gcmModel.getAppName());
        bigViews.setTextViewText(R.id.txtAppDescription, gcmModel.getMessage());

        Intent actionIntent = new Intent(this, NotificationService.class);
        actionIntent.putExtra("priority", gcmModel.getPriority());
        actionIntent.putExtra("playlink", gcmModel.getPlayLink());
        PendingIntent pendingActionIntent = PendingIntent.getService(this, gcmModel.getPriority(),
                actionIntent, PendingIntent.FLAG_ONE_SHOT);

        int icon = R.drawable.ic_bell_1;
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .setSound(uri).setContentIntent(pendingActionIntent)
                .setOngoing(false).setAutoCancel(true).setContent(bigViews);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(gcmModel.getPriority(), builder.build());
    }

    public static Bitmap downloadBitmap(String url) {

        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (IOException e) {

        }
        return bm;
    }

    private void savePendingApps() {
        Gson gson = new Gson();
        AppConfig.putStringPref(this, "GCMList", gson.toJson(pendingApps));
    }
}
