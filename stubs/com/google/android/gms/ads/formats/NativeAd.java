// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd: base of the native ad formats, and its image asset.
package com.google.android.gms.ads.formats;

import android.net.Uri;
import android.os.Bundle;

public abstract class NativeAd {

    public abstract void performClick(Bundle clickData);

    public abstract static class Image {

        public abstract Uri getUri();
    }
}
