/*
 * Splash screen that prepares interstitial ads, then after 4000 ms requests a full-screen ad whose
 * callback opens MainActivity and closes the splash.
 */
package com.valmeren.litegame.activites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.valmeren.litegame.R;
import com.valmeren.litegame.adsense.MobileAdsControl;

public class SplashScreenActivity extends AppCompatActivity {
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spash);
        MobileAdsControl.initInterstitialAds(this,null);
        MobileAdsControl.removeCallBack();
        intent();
    }

    private void intent(){
        handler.postDelayed(()->MobileAdsControl.addFullScreenAds(SplashScreenActivity.this,(result,state)->
        {
            // Runs only when MobileAdsControl invokes the callback, so the move to MainActivity
            // waits on the ad step; finish keeps the splash off the back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }),4000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its 4000 ms opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
