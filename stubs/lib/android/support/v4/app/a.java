// Stand-in for the shrunk name of ActivityCompat in the support library; hands on to the real class.
package android.support.v4.app;

import android.app.Activity;

public class a {
    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
