/*
 * Describes one ranking list with an id, cover image, name and description. All are Strings held
 * privately behind plain getters and setters with no validation.
 */
package com.example.lefee.ireader.model.bean;

public class RankingBean extends BaseBean{
    /**
     * The id is a String, so two ids must be compared with equals rather than ==, and a missing id
     * is null.
     */
    private String ranking_id;
    private String ranking_img;//排行榜封面
    private String ranking_name;
    private String ranking_describe;

    public String getRanking_id() {
        return ranking_id;
    }

    public void setRanking_id(String ranking_id) {
        this.ranking_id = ranking_id;
    }

    public String getRanking_img() {
        return ranking_img;
    }

    public void setRanking_img(String ranking_img) {
        this.ranking_img = ranking_img;
    }

    public String getRanking_name() {
        return ranking_name;
    }

    public void setRanking_name(String ranking_name) {
        this.ranking_name = ranking_name;
    }

    public String getRanking_describe() {
        return ranking_describe;
    }

    public void setRanking_describe(String ranking_describe) {
        this.ranking_describe = ranking_describe;
    }
}
