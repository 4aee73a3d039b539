package com.valmeren.litegame.retrofit.ranking_game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameInfo {

    @SerializedName("gId")
    @Expose
    private String gId;
    @SerializedName("gName")
    @Expose
    private String gName;

    public String getGId() {
        return gId;
    }

    public String getGName() {
        return gName;
    }

}
