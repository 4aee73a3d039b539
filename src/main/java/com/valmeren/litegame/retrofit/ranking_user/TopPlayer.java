/*
 * Gson model of a game's ranking reply: userinfo is the asking user's own standing and ranktable
 * the listed rows, either null when its key is missing.
 */
package com.valmeren.litegame.retrofit.ranking_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopPlayer {

    @SerializedName("userinfo")
    @Expose
    private UserInfo userInfo;
    @SerializedName("ranktable")
    @Expose
    private List<RankTable> rankTable = null;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<RankTable> getRankTable() {
        return rankTable;
    }

}
