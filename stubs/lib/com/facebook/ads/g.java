// Stand-in for the shrunk name of the Audience Network InterstitialAd. No ad service here: a load
// reports that there is no ad, and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class g implements a_2 {
    private h listener;

    public g(Context context, String placementId) {
    }

    public void a(h listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            listener.a(this, new c());
        }
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
