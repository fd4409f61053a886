// Stand-in for the shrunk name of the Audience Network InterstitialAdListener. No ad service here.
package com.facebook.ads;

public interface h {
    void a(a_2 ad);

    void e(a_2 ad);

    void d(a_2 ad);

    void a(a_2 ad, c error);

    void c(a_2 ad);

    void b(a_2 ad);
}
