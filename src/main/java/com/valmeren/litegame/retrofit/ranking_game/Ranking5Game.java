/*
 * Gson model of one ranked entry, mapping the JSON keys name and score to strings.
 */
package com.valmeren.litegame.retrofit.ranking_game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ranking5Game {

    @SerializedName("name")
    @Expose
    private String userName;
    @SerializedName("score")
    @Expose
    private String score;

    public String getUserName() {
        return userName;
    }

    public String getScore() {
        return score;
    }

}
