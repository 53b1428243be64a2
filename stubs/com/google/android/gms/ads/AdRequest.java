package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which can't be had here: it carries nothing, since no
 * ad is fetched.
 */
public final class AdRequest {

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
