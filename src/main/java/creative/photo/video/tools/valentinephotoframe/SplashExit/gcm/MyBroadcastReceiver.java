package creative.photo.video.tools.valentinephotoframe.SplashExit.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

    Context appContext;

    public MyBroadcastReceiver() {
    }

    public MyBroadcastReceiver(Context context) {
        appContext = context;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = new Intent(context.getApplicationContext(), NotificationService.class);
        i.putExtra("isSend", true);
        context.startService(i);
    }
}
