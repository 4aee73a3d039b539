/*
 * Gson model of a server reply that carries a single mess string.
 */
package com.valmeren.litegame.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateUser {

    @SerializedName("mess")
    @Expose
    private String mess;

    public String getMess() {
        return mess;
    }

}
