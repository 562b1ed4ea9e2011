package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' request (an ad service that can't be had here).
 */
public class AdRequest {

    public static class Builder {
        /**
         * The device id is ignored; Mobile Ads serves test ads to that device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
