// Stand-in for the shrunk name of the Audience Network AdError. No ad service here.
package com.facebook.ads;

public class c {
}
