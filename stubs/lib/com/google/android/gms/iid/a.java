// Stand-in for the shrunk name of InstanceID. No push service here: it hands out one token per
// install (per sender and scope) and keeps it.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class a {
    private final SharedPreferences prefs;

    private a(Context context) {
        prefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static a c(Context context) {
        return new a(context.getApplicationContext());
    }

    /**
     * No network and no IOException here; InstanceID.getToken may block and throw one.
     */
    public String a(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
