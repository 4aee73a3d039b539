// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt here): a native ad's image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public interface NativeAd {
    abstract class Image {
        public abstract Drawable getDrawable();
    }
}
