/*
 * Callback with a result object and an int state. MobileAdsControl always passes 0 as the result.
 */
package com.valmeren.litegame.adsense;

public interface OnResult {
    void onResult(Object result, int state);
}
