// Stand-in for the ad service (not rebuilt): no ad is ever served.
package com.google.android.gms.ads;

/** Ad request, built by its Builder. */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
