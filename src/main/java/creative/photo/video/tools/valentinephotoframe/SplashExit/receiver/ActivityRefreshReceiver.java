package creative.photo.video.tools.valentinephotoframe.SplashExit.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import creative.photo.video.tools.valentinephotoframe.SplashExit.activity.ExitActivity;
import creative.photo.video.tools.valentinephotoframe.SplashExit.activity.ShareActivity;
import creative.photo.video.tools.valentinephotoframe.SplashExit.activity.SplashActivity;

public class ActivityRefreshReceiver extends WakefulBroadcastReceiver {
    Context host;

    public ActivityRefreshReceiver() {
    }

    public ActivityRefreshReceiver(Context ctx) {
        host = ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (host instanceof SplashActivity) {
            ((SplashActivity) host).loadAppList();
        } else if (host instanceof ExitActivity) {
            ((ExitActivity) host).loadAppList();
        } else if (host instanceof ShareActivity) {
            ((ShareActivity) host).refreshAds();
        }

    }
}
