/*
 * Gson model of the top-five reply: a result string plus a list of RankingGame entries read from
 * the tops key. The list starts null and stays null if that key is absent.
 */
package com.valmeren.litegame.retrofit.ranking_game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameResult {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("tops")
    @Expose
    private List<RankingGame> tops = null;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<RankingGame> getTops() {
        return tops;
    }

    public void setTops(List<RankingGame> tops) {
        this.tops = tops;
    }

}
