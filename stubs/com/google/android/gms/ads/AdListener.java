/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves: the callback an
 * InterstitialAd calls once its load completes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The only callback here; the library also has failure, open and close ones.
     */
    public void onAdLoaded() {
    }
}
