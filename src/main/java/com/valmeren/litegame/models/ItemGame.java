/*
 * Carries one game entry as a mutable bean: icon, name, URL and ID strings plus a checked flag,
 * each read and written through its own getter and setter.
 */
package com.valmeren.litegame.models;

public class ItemGame {
    private  String ICON;
    private  String NAME;
    private  String URL;
    private  String ID;
    /**
     * Starts false, so an entry built with the empty constructor stays unchecked until setCheck is
     * called.
     */
    private boolean isCheck = false;

    public ItemGame() {

    }

    /**
     * ID comes last, after the flag, not in field order.
     */
    public ItemGame(String icon, String NAME, String URL, boolean isCheck, String ID) {
        this.ICON = icon;
        this.NAME = NAME;
        this.URL = URL;
        this.isCheck = isCheck;
        this.ID = ID;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
