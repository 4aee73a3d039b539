/*
 * Gson model of one ranking-table row, with the player name and the score as strings.
 */
package com.valmeren.litegame.retrofit.ranking_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankTable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("score")
    @Expose
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

}
