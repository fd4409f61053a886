package creative.photo.video.tools.valentinephotoframe.SplashExit.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class NotificationService extends IntentService {

    private AlarmManager alarmManager;
    private MyBroadcastReceiver alarmReceiver;

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            if (intent.getBooleanExtra("isSend", false)) {

                loadPendingApps();
                if (MyGcmListenerService.pendingApps != null && MyGcmListenerService.pendingApps.size() > 0) {

                    showNotification(MyGcmListenerService.pendingApps.get(0));
                }
                stopSelf();
            } else {

                int priority = intent.getIntExtra("priority", 0);

                if (priority != 0) {
                    // cancel the notification
                    cancelNotification(priority);

                    // open the app
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("playlink")));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else {

                    loadPendingApps();
                    if (MyGcmListenerService.pendingApps.size() > 0) {

                        // open the app
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(MyGcmListenerService.pendingApps.get(0).getPlayLink()));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);

                        // remove this notification from pending apps
                        MyGcmListenerService.pendingApps.remove(0);

                        // save the apps list
                        savePendingApps();

                        // cancel the notification
                        cancelNotification(priority);

                        if (MyGcmListenerService.pendingApps.size() > 0) {

                            // schedule task for next one in the queue
                            scheduleAlarm(Long.parseLong(MyGcmListenerService.pendingApps.get(0).getMilitime()));
                            stopSelf();
                        } else {
                            cancelNotification(0);
                            stopSelf();
                        }

                    } else {
                        cancelNotification(0);
                        stopSelf();
                    }
                }
            }

        } else {
            stopSelf();
        }
    }

    public void cancelNotification(int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    public void scheduleAlarm(long delay) {

        alarmReceiver = new MyBroadcastReceiver(this);

        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(this, 0, new Intent("creative.photo.video.tools.valentinephotoframe.alarm.ACTION"), 0);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + delay, pendingIntent);

    }

    private void showNotification(GCMModel gcmModel) {

        //Custom notification start here
        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.notification);
        bigViews.setImageViewBitmap(R.id.ivAppImage, downloadBitmap(gcmModel.getIconUrl()));
        bigViews.setTextViewText(R.id.txtAppName, gcmModel.getAppName());
        bigViews.setTextViewText(R.id.txtAppDescription, gcmModel.getMessage());

        Intent actionIntent = new Intent(this, NotificationService.class);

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
        notificationManager.notify(0, builder.build());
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

    private void loadPendingApps() {
        Gson gson = new Gson();
        String json = AppConfig.getStringPref(this, "GCMList");
        if (json != null) {
            MyGcmListenerService.pendingApps = new ArrayList<>();
            List<GCMModel> list = Arrays.asList(gson.fromJson(json, GCMModel[].class));
            MyGcmListenerService.pendingApps.addAll(new ArrayList<>(list));
        }

    }

    private void savePendingApps() {
        Gson gson = new Gson();
        AppConfig.putStringPref(this, "GCMList", gson.toJson(MyGcmListenerService.pendingApps));
    }
}
