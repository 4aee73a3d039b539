/*
 * Plays one game page in a WebView set up with JavaScript, DOM storage, zoom and a desktop user
 * agent. The url, title and id come from the arguments built by newInstance. When the fragment
 * stops, a script reads the game's best score from the page's localStorage under score_best_
 * followed by the id. That score is posted together with the device's ANDROID_ID and the game id
 * through the Retrofit service.
 */
package com.valmeren.litegame.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeren.litegame.R;
import com.valmeren.litegame.adsense.StoreUtils;
import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.UpdateUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPlayingWeb extends BaseFragment {

    private WebView webView;
    private TextView tvName;
    /**
     * Sent as the user agent in place of the WebView default.
     */
    private static final String DESKTOP = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12) AppleWebKit/602.1.50 (KHTML, like Gecko) Version/10.0 Safari/602.1.50";
    private ImageView imgShareUrl;
    private ImageView imgBack;
    private String gameId;
    private String scoreScript;
    private String mobile_id;


    /**
     * The keys url, name and id must match those read back in onViewCreated.
     */
    public static FragmentPlayingWeb newInstance(String url, String title, String gameId) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", title);
        args.putString("id", gameId);

        FragmentPlayingWeb fragment = new FragmentPlayingWeb();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initID runs before setWebView, because setWebView configures the webView that initID
        // finds.
        initID();
        setWebView();

        // ANDROID_ID identifies the device in the score post.
        mobile_id = Settings.Secure.getString(mainActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("url"));
            tvName.setText(getArguments().getString("name"));
            gameId = getArguments().getString("id");

            imgShareUrl.setOnClickListener(v -> StoreUtils.shareLink(mainActivity, getArguments().getString("url")));

            // Script that reads the game's best score from the page's local storage
            scoreScript = "window.localStorage.getItem('score_best_" + getArguments().getString("id") + "');";

        }
        imgBack.setOnClickListener(view1 -> mainActivity.onBackPressed());

    }

    private void initID() {
        webView = view.findViewById(R.id.webView);
        tvName = view.findViewById(R.id.tvNameGame);
        imgShareUrl = view.findViewById(R.id.imgShareUrl);
        imgBack = view.findViewById(R.id.imgBack);
        imgBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        // DOM storage has to be on for the page's localStorage, which is what the score script
        // reads.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(DESKTOP);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
    }

    /**
     * evaluateJavascript returns a JSON-encoded result. A missing key gives the text null, and a
     * stored score arrives quoted, e.g. "250" with its quotes, which are dropped before it is
     * posted. Only non-null results are posted.
     */
    private void backGetPoint(String script) {
        // evaluateJavascript runs the script asynchronously in the loaded page and hands back its
        // result as a string.
        webView.evaluateJavascript(script, score -> {
            if (!score.equals("null")) {
                ApiUtils.getMiniGameService().postScore(mobile_id, gameId, score.replace("\"", "")).enqueue(new Callback<UpdateUser>() {
                    @Override
                    public void onResponse(Call<UpdateUser> call, Response<UpdateUser> response) {
                        // Only a successful response with a body is logged. A failure is just
                        // logged as well.
                        if (response.isSuccessful() && response.body() != null) {
                            Log.e("TAG", "onResponse: " + response.body().getMess());
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateUser> call, Throwable t) {
                        Log.e("TAG", "onFailure: " + t);
                    }
                });
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The score is read while the page is still loaded in the WebView, each time the fragment
        // stops.
        backGetPoint(scoreScript);
    }
}
