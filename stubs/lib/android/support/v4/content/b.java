// Stand-in for the shrunk name of ContextCompat in the support library; hands on to the real class.
package android.support.v4.content;

import android.content.Context;

public class b {
    public static int b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
