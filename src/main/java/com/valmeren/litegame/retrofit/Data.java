/*
 * Gson model of one game record. Each field binds to the JSON key named in @SerializedName, and
 * @Expose keeps it when Gson is set to handle only exposed fields; a key missing from the response
 * leaves its field null.
 */
package com.valmeren.litegame.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * All five values, gId included, are strings, so callers receive the ID as text and convert it
     * themselves if needed.
     */
    @SerializedName("gId")
    @Expose
    private String gId;
    @SerializedName("gName")
    @Expose
    private String gName;
    @SerializedName("gIcon")
    @Expose
    private String gIcon;
    @SerializedName("gPackage")
    @Expose
    private String gPackage;
    @SerializedName("gCate")
    @Expose
    private String gCate;

    public String getGId() {
        return gId;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public String getGIcon() {
        return gIcon;
    }

    public void setGIcon(String gIcon) {
        this.gIcon = gIcon;
    }

    public String getGPackage() {
        return gPackage;
    }

    public void setGPackage(String gPackage) {
        this.gPackage = gPackage;
    }

    public String getGCate() {
        return gCate;
    }

    public void setGCate(String gCate) {
        this.gCate = gCate;
    }

}
