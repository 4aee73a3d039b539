/*
 * Gson model of one game's ranking entry: a player count under num_player, a GameInfo object, and
 * a list of Ranking5Game rows under top5, with top5 null when that key is missing.
 */
package com.valmeren.litegame.retrofit.ranking_game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingGame {
    /**
     * Has neither annotation, so Gson reads it only under the key icon and skips it when set to
     * include only exposed fields; the one-argument constructor fills only this field.
     */
    private String icon;
    @SerializedName("num_player")
    @Expose
    private Integer numPlayer;
    @SerializedName("gameinfo")
    @Expose
    private GameInfo gameinfo;
    @SerializedName("top5")
    @Expose
    private List<Ranking5Game> top5 = null;

    public RankingGame() {
    }

    public RankingGame(String icon) {
        this.icon = icon;
    }

    public Integer getNumPlayer() {
        return numPlayer;
    }

    public void setNumPlayer(Integer numPlayer) {
        this.numPlayer = numPlayer;
    }

    public GameInfo getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(GameInfo gameinfo) {
        this.gameinfo = gameinfo;
    }

    public List<Ranking5Game> getTop5() {
        return top5;
    }

    public void setTop5(List<Ranking5Game> top5) {
        this.top5 = top5;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
