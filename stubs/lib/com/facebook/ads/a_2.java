// Stand-in for the shrunk name of the Audience Network Ad type. No ad service here.
package com.facebook.ads;

public interface a_2 {
}
