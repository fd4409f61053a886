// Stand-in for the shrunk name of NotificationCompat in the support library: y.c is its Builder,
// each call handing on to the real builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

public class y {
    public static class c extends NotificationCompat.Builder {
        public c(Context context) {
            super(context);
        }

        public c a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public c c(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public c a(Uri sound) {
            setSound(sound);
            return this;
        }

        public c a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        public c b(boolean ongoing) {
            setOngoing(ongoing);
            return this;
        }

        public c a(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public c a(RemoteViews views) {
            setContent(views);
            return this;
        }

        public Notification a() {
            return build();
        }
    }
}
