// Stand-in for the ad service's banner listener: the members the app overrides, doing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void f() {
    }

    public void g() {
    }

    public void b() {
    }

    public void s() {
    }
}
