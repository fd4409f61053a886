// Stand-in for the shrunk name of the AdMob AdRequest and its Builder (c_2.a). No ad service here.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
