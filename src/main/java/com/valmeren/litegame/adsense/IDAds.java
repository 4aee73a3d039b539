/*
 * Holds the ad unit ids and the delay that MobileAdsControl uses. There is a TEST id and a plain
 * id for each of the interstitial, native and banner formats, plus two analytics ids.
 * TIME_LOAD_ADs is a 15000 ms gap between interstitials.
 */
package com.valmeren.litegame.adsense;

public class IDAds {
    /**
     * ADMOB
     */

    static final int TIME_LOAD_ADs = 15000;
    static final String INTER_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String NATIVES_TEST = "ca-app-pub-3940256099942544/2247696110";
    static final String BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";


    /**
     * MobileAdsControl passes these three ids to the ad SDK for interstitial, native and banner
     * requests.
     */
    static final String ADS_INTER_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String NATIVES_ADS = "ca-app-pub-0000000000000000/0000000002";
    static final String ADS_BANNER_ID = "ca-app-pub-0000000000000000/0000000003";

    /**
     * GOOGLE ANALYTICS
     */

    public static final String GA = "UA-000000000-1";
    public static final String GA_TEST = "UA-000000000-2";

}
