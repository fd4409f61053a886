// Stand-in for the Audience Network Ad type. No ad service here.
package com.facebook.ads;

public interface Ad {
}
