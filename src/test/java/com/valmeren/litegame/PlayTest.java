/*
 * Checks the web game overlay that a tap on a Games card opens, which is found by its fragment
 * tag, and the score posted when play stops. The WebView is Robolectric's shadow, so the test
 * reads back the URL loaded and the JavaScript evaluated, and it answers the JavaScript callback
 * itself in place of the page.
 */
package com.valmeren.litegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.valmeren.litegame.activites.MainActivity;
import com.valmeren.litegame.fragments.FragmentPlayingWeb;
import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.ranking_user.TopPlayer;


import org.junit.Test;

public class PlayTest extends AppTest {
    /**
     * Null once no game overlay is attached.
     */
    private Fragment playing(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(FragmentPlayingWeb.class.getName());
    }

    /** Taps the game card at that position of the Games tab. */
    private static void tapGame(MainActivity main, int position) throws InterruptedException {
        RecyclerView games = main.findViewById(R.id.rcvGameMini);
        waitUntil(() -> games.getAdapter().getItemCount() == 9);
        row(games, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the ranking for device-1 straight from the service, without going through the UI.
     */
    private static TopPlayer ranking(String gameId) throws Exception {
        return ApiUtils.getMiniGameService().getTopUser("device-1", gameId).execute().body();
    }

    @Test
    public void tapOpensGameOnceWithTitleAndShareAndBackCloses() throws Exception {
        MainActivity main = launch();
        tapGame(main, 3);
        WebView web = playing(main).getView().findViewById(R.id.webView);
        assertEquals("https://games.example/Games/contents/ColorCircle_html5/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Color Circle", ((TextView) playing(main).getView().findViewById(R.id.tvNameGame)).getText().toString());

        playing(main).getView().findViewById(R.id.imgShareUrl).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the exact URL the WebView loaded.
        assertEquals(shadowOf(web).getLastLoadedUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        // A tap on another card while a game is open does not stack a second overlay, so the back
        // stack stays at one entry.
        tapGame(main, 4);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        playing(main).getView().findViewById(R.id.imgBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(playing(main));
    }

    @Test
    public void stoppingTheGamePostsThePagesBestScore() throws Exception {
        MainActivity main = launch();
        tapGame(main, 1);
        WebView web = playing(main).getView().findViewById(R.id.webView);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing back reads game 1's best score from the page's localStorage.
        assertEquals("window.localStorage.getItem('score_best_1');", shadowOf(web).getLastEvaluatedJavascript());
        ValueCallback<String> page = shadowOf(web).getLastEvaluatedJavascriptCallback();
        // evaluateJavascript returns JSON, so a stored string arrives quoted and the app must
        // strip the quotes to post 250.
        page.onReceiveValue("\"250\"");
        // The score is posted asynchronously, so the test polls the server until device-1 has an
        // entry for game 1.
        waitUntil(() -> {
            try {
                return ranking("1").getUserInfo() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("250", ranking("1").getUserInfo().getScore());
        assertEquals(Integer.valueOf(1), ranking("1").getUserInfo().getRank());

        tapGame(main, 2);
        web = playing(main).getView().findViewById(R.id.webView);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A page with no stored best score yields the JSON literal null, and no score is posted
        // for game 2.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        // An absence can't be waited for, so any post gets 300 ms to land before the table is
        // checked.
        Thread.sleep(300);
        assertTrue(ranking("2").getRankTable().isEmpty());
    }
}
