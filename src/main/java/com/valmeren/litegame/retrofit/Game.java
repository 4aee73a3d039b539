/*
 * Gson model of a reply whose data array becomes a list of Data, null if absent.
 */
package com.valmeren.litegame.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Game {

    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

}
