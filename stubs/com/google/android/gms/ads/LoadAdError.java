// Stand-in for the ad service's load error: it carries nothing.
package com.google.android.gms.ads;

public class LoadAdError {
}
