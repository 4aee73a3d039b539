/*
 * Fetches per-game rankings from the server and caches them in topGames for the ranking screen.
 * getTop queues one request. On success it copies each returned entry's game info, top-five list
 * and player count into a new RankingGame, appends it to topGames, and then calls the single
 * registered listener. getGameList builds the display list from that cache.
 */
package com.valmeren.litegame.managers;

import android.support.annotation.NonNull;
import android.util.Log;

import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.ranking_game.GameInfo;
import com.valmeren.litegame.retrofit.ranking_game.GameResult;
import com.valmeren.litegame.retrofit.ranking_game.Ranking5Game;
import com.valmeren.litegame.retrofit.ranking_game.RankingGame;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum RankingManager {
    get;
    private final static String TAG = "RankingManager";

    private onListen onListen;

    private ArrayList<RankingGame> topGames;
    RankingManager() {
        topGames = new ArrayList<>();
    }

    public ArrayList<RankingGame> getTopGames() {
        return topGames;
    }

    /**
     * Returns the cached entries, which are shared objects, after an ad row at index 0. The five
     * icons below go to indexes 1–5, those that the list holds.
     */
    public ArrayList<RankingGame> getGameList() {

        ArrayList<RankingGame> list = new ArrayList<>(topGames);

        // Ad placeholder at the top of the list
        list.add(0, new RankingGame("ads1"));

        // For example, with three cached games the list has four rows, so rows 1 to 3 get the
        // first three icons and the last two checks fail.
        if (list.size() > 1) list.get(1).setIcon("https://games.example/Games/contents/CarsMovement_html5/icon-256.png");
        if (list.size() > 2) list.get(2).setIcon("https://games.example/Games/contents/CircleFlip_html5/icon-256.png");
        if (list.size() > 3) list.get(3).setIcon("https://games.example/Games/contents/ColorCircle_html5/icon-256.png");
        if (list.size() > 4) list.get(4).setIcon("https://games.example/Games/contents/ColorTower_html5/icon-256.png");
        if (list.size() > 5) list.get(5).setIcon("https://games.example/Games/contents/DontDropTheWhiteBall_html5/icon-256.png");

        return list;
    }

    public void getTop() {

        // The five fixed ids are sent as they stand. The request is asynchronous, so topGames is
        // still unchanged when this method returns.
        ApiUtils.getMiniGameService().getTop("1", "2", "3", "4", "5").enqueue(new Callback<GameResult>() {
            @Override
            public void onResponse(@NonNull Call<GameResult> call, @NonNull Response<GameResult> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: " + response.toString());

                    if (response.body() != null) {
                        // Entries are appended without clearing topGames, so a second successful
                        // call adds a second copy of the results.
                        for (RankingGame p : response.body().getTops()) {
                            GameInfo gameInfo = p.getGameinfo();
                            List<Ranking5Game> gPlayer = p.getTop5();
                            RankingGame game = new RankingGame();

                            if (gameInfo != null) {
                                game.setGameinfo(gameInfo);
                            }
                            // A missing or empty top-five list is not copied, so the new entry
                            // keeps whatever RankingGame's constructor gives it.
                            if (gPlayer != null && gPlayer.size() > 0) {
                                game.setTop5(gPlayer);
                            }
                            game.setNumPlayer(p.getNumPlayer());
                            topGames.add(game);
                        }
                    }
                    // The listener is called on any successful response, even one without a body,
                    // but not on failure.
                    if (onListen != null) {
                        onListen.OnLoaded();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GameResult> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure: " + call.request());

                Log.d(TAG, "onFailure: " + t);
            }
        });
    }

    public void setOnListen(onListen onListen) {
        this.onListen = onListen;
    }

    public interface onListen {
        void OnLoaded();
    }
}
