/*
 * Retrofit call for one page of games; limit and offset join the fixed query parameters.
 */
package com.valmeren.litegame.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GameSVService {
    @GET("highscore.php?c=game&m=listgame")
    Call<Game> GetData(@Query("limit") int limit, @Query("offset") int offset);
}
