package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener; does nothing unless overridden.
 */
public abstract class AdListener {
    /**
     * Only onAdClosed exists here; Mobile Ads also has onAdLoaded and others.
     */
    public void onAdClosed() {
    }
}
