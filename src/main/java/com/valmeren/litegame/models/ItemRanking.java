/*
 * Holds one ranking row as a user name and a point value, both kept as strings.
 */
package com.valmeren.litegame.models;

public class ItemRanking {
    private String user;
    private String point;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
