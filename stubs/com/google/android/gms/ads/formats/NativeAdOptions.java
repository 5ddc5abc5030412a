// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions: default options only.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
