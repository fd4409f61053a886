// Stand-in for the shrunk name of GcmListenerService. No push service here: a message reaches the
// service as an Intent whose extras are the message data ("from" names the sender).
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class a extends Service {
    public void a(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // Called at once on this thread; GcmListenerService delivers on a background thread.
            a(intent.getStringExtra("from"), intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
