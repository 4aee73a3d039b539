/*
 * Gson model of one user's standing in a game: the score as a string and the rank as an Integer.
 */
package com.valmeren.litegame.retrofit.ranking_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("rank")
    @Expose
    private Integer rank;

    public String getScore() {
        return score;
    }

    public Integer getRank() {
        return rank;
    }

}
