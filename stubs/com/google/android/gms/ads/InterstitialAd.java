// Stand-in for the ad service's interstitial ad, which is not rebuilt here. SplashActivity only
// declares a field of this type, so the type alone is given.
package com.google.android.gms.ads;

public class InterstitialAd {
}
