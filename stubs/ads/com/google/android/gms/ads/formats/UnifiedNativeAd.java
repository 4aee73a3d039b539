// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt here): a native ad, never served.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd implements NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
