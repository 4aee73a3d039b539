/*
 * Static helpers drive three ad formats. The first is one shared interstitial, which
 * initInterstitialAds must create before addFullScreenAds can show it. Without it,
 * addFullScreenAds calls back at once. After an interstitial closes, isCheckADS drops to 0 and the
 * handler resets it to 1 after TIME_LOAD_ADs, so no further interstitial shows for 15 s. Every
 * path of addFullScreenAds ends by calling onResult, so callers can always continue. Banners fill
 * adView_container in the activity. Native ads fill ad_view2 inside the given view.
 */
package com.valmeren.litegame.adsense;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.litegame.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class MobileAdsControl {

    /**
     * Only one interstitial is ever shared by all callers. It is built from the application
     * context rather than the Activity passed in.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * A value of 1 lets an interstitial show. A value of 0 means the cooldown after the last close
     * is still running.
     */
    private static int isCheckADS = 1;
    private static Handler handler = new Handler();

    /**
     * Ends the cooldown. It is posted with a TIME_LOAD_ADs delay and cancelled by removeCallBack.
     */
    private static Runnable runnable = () -> isCheckADS = 1;

    public static void initInterstitialAds(Activity context, OnResult onResult) {

        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        }

        // The unit id is set only when none is present, since an InterstitialAd takes its unit id
        // once. Repeated init calls keep the first id.
        String unitID = mInterstitialAd.getAdUnitId();

        if (unitID == null || unitID.equals("")) {
            mInterstitialAd.setAdUnitId(IDAds.ADS_INTER_ID);
        }

        // addFullScreenAds replaces this listener before showing. After the first show, this
        // onResult is no longer called on load.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                requestNewAdsInter();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (onResult != null) {
                    onResult.onResult(0, 0);
                }
            }
        });
        requestNewAdsInter();
    }

    /**
     * The guard skips a request while one is in flight or while an ad is already waiting to show.
     * This makes repeated calls harmless.
     */
    private static void requestNewAdsInter() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(getAdRequest());
        }
    }

    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    //Show Full Image
    public static void addFullScreenAds(Context context, OnResult onResult) {

        // Nothing was initialised, so the caller simply continues without an ad.
        if (mInterstitialAd == null) {
            onResult.onResult(0, 0);
            return;
        }

        if (isCheckADS == 1) {
            if (mInterstitialAd.isLoaded()) {
                // This replaces the init listener, so closing the ad now starts the cooldown and
                // resumes the caller.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // A close first preloads the next ad, then starts the cooldown, then lets
                        // the caller proceed. For example, after a close at t=0, a click at 10 s
                        // goes straight through and a click at 16 s shows an ad if one has loaded.
                        requestNewAdsInter();
                        isCheckADS = 0;
                        handler.postDelayed(runnable, IDAds.TIME_LOAD_ADs);
                        onResult.onResult(0, 0);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
                mInterstitialAd.show();
            } else {
                onResult.onResult(0, 0);
                requestNewAdsInter();
            }
        } else {
            onResult.onResult(0, 0);
            requestNewAdsInter();
        }
    }

    public static void addBannerAds(Activity mActivity) {
        // A fresh AdView is built on every call. Size and unit id are set only when it has no unit
        // id yet.
        AdView mAdViewBanner = new AdView(mActivity);
        String unitId = mAdViewBanner.getAdUnitId();

        if (unitId == null || unitId.equals("")) {
            mAdViewBanner.setAdSize(AdSize.SMART_BANNER);
            mAdViewBanner.setAdUnitId(IDAds.ADS_BANNER_ID);
        }

        RelativeLayout adView = mActivity.findViewById(R.id.adView_container);
        // Clearing the container first keeps repeated calls from stacking banners.
        adView.removeAllViews();

        try {
            adView.addView(mAdViewBanner);
        } catch (Exception ignored) {
            ignored.getMessage();
        }
        AdRequest adRequest = getAdRequest();
        mAdViewBanner.loadAd(adRequest);

        // The listener is attached after loadAd, and it reuses the same adRequest for reloads.
        mAdViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.removeAllViews();

                try {
                    adView.addView(mAdViewBanner);
                } catch (Exception ignored) {
                    ignored.getMessage();
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // On close, the container is hidden and the banner is loaded again with the same
                // request.
                adView.setVisibility(View.GONE);
                mAdViewBanner.loadAd(adRequest);
            }
        });

    }

    /**
     * Ends any cooldown at once and cancels the pending reset, so the next addFullScreenAds may
     * show an ad.
     */
    public static void removeCallBack() {
        isCheckADS = 1;
        handler.removeCallbacks(runnable);
    }

    /**
     * Loads one native ad into ad_view2 within view. onResult gets state 1 when the ad loads and
     * state 0 when it fails or is clicked. A click hides the view and starts a fresh load through
     * a recursive call.
     */
    public static synchronized void addNativeBigs(final View view, final OnResult onResult) {
        final UnifiedNativeAdView adView2 = view.findViewById(R.id.ad_view2);
        AdLoader adLoader = new AdLoader.Builder(view.getContext(), IDAds.NATIVES_ADS).forUnifiedNativeAd(unifiedNativeAd -> {

            // Asset views are bound before the text is set, because the casts below read them back
            // through the getters.
            adView2.setMediaView(adView2.findViewById(R.id.ad_media2));
            adView2.setHeadlineView(adView2.findViewById(R.id.ad_headline2));
            adView2.setBodyView(adView2.findViewById(R.id.ad_body2));
            adView2.setCallToActionView(adView2.findViewById(R.id.ad_call_to_action2));
            adView2.setIconView(adView2.findViewById(R.id.ad_icon2));

            ((TextView) adView2.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

            ((TextView) adView2.getBodyView()).setText(unifiedNativeAd.getBody());

            ((Button) adView2.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

            NativeAd.Image icon = unifiedNativeAd.getIcon();

            // A missing icon is hidden with INVISIBLE, which keeps its space in the layout.
            if (icon == null) {
                adView2.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView2.getIconView()).setImageDrawable(icon.getDrawable());
                adView2.getIconView().setVisibility(View.VISIBLE);
            }
            // The ad is attached only after all asset views are filled.
            adView2.setNativeAd(unifiedNativeAd);
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                view.setVisibility(View.GONE);
                if (onResult != null) {
                    onResult.onResult(0, 0);
                }

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                view.setVisibility(View.GONE);
                if (onResult != null) {
                    onResult.onResult(0, 0);
                }
                addNativeBigs(view, onResult);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (onResult != null) {
                    onResult.onResult(0, 1);
                }
                view.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader.loadAd(getAdRequest());
    }
}
