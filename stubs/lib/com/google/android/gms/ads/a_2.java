// Stand-in for the shrunk name of the AdMob AdListener. No ad service here.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
