/*
 * Plain mutable holder pairing a display name with an integer ranking_id; name stays null and
 * ranking_id stays 0 until set.
 */
package com.example.lefee.ireader.model.bean;

public class BookStoreFragmetTuiJianBean {
    private String name;
    private int ranking_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRanking_id() {
        return ranking_id;
    }

    public void setRanking_id(int ranking_id) {
        this.ranking_id = ranking_id;
    }
}
