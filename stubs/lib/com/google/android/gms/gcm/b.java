// Stand-in for the shrunk name of GcmPubSub. No push service here: subscribing does nothing.
package com.google.android.gms.gcm;

import android.content.Context;

public class b {
    private static final b instance = new b();

    public static b a(Context context) {
        return instance;
    }

    public void a(String token, String topic, android.os.Bundle extras) {
    }
}
