// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt here): an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code the stand-in reports for every load: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Serves no ad: reports a failed load on the main looper, as the SDK calls back, to the listener
     * set by then.
     */
    static void failLater(java.util.function.Supplier<AdListener> listenerSet) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            AdListener listener = listenerSet.get();
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
