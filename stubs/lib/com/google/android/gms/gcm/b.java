// Stand-in for the shrunk name of GcmPubSub. No push service here: subscriptions are only kept in
// memory.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class b {
    private static final b instance = new b();
    private final Set<String> topics = new HashSet<>();

    public static b a(Context context) {
        return instance;
    }

    public void a(String token, String topic, android.os.Bundle extras) {
        topics.add(topic);
    }
}
