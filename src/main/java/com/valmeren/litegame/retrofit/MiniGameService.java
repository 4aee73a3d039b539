/*
 * Retrofit interface for the scoreboard backend: every call is a GET on highscore.php whose fixed
 * c and m parameters pick the operation, with the method arguments appended as extra query
 * parameters.
 */
package com.valmeren.litegame.retrofit;

import com.valmeren.litegame.retrofit.ranking_game.GameResult;
import com.valmeren.litegame.retrofit.ranking_user.TopPlayer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MiniGameService {
    @GET("highscore.php?c=users&m=inorup")
    Call<UpdateUser> PostUser(@Query("name") String name, @Query("mobile") String mobile);

    @GET("highscore.php?c=listscore&m=inorup")
    Call<UpdateUser> postScore(@Query("mobileId") String mobileId, @Query("gameId") String gameId, @Query("score") String score);

    /**
     * Always sends exactly five game IDs, one per parameter, and parses the reply as a GameResult.
     */
    @GET("highscore.php?c=listscore&m=top5")
    Call<GameResult> getTop(@Query("gameId1") String gameId1, @Query("gameId2") String gameId2, @Query("gameId3") String gameId3, @Query("gameId4") String gameId4, @Query("gameId5") String gameId5);

    @GET("highscore.php?c=listscore&m=info")
    Call<TopPlayer> getTopUser(@Query("mobileId") String mobileId, @Query("gameId") String gameId);
}
