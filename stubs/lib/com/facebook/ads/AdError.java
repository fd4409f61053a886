// Stand-in for the Audience Network AdError. No ad service here.
package com.facebook.ads;

public class AdError {
}
