// Stand-in for the Audience Network NativeAd. No ad service here: a load reports that there is no
// ad, so no ad content is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void b() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void s() {
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public String d() {
        return null;
    }

    /**
     * Does nothing here; the library downloads the image into the view.
     */
    public static void downloadAndDisplayImage(String image, ImageView view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
