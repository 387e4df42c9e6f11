/*
 * Describes one section of books: a name, an int type, two separate CollBookBean lists (articles
 * and articles_lunbo) and two int values, CarefullyMoreAtId and CarefullyMoreType. Each field has
 * a plain getter and setter with no validation.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.CollBookBean;

import java.util.List;

public class CarefullyPackage extends BaseBean {
    private String name;
    private List<CollBookBean> articles;
    private int type;
    /**
     * A separate list from articles, so setting one never changes the other.
     */
    private List<CollBookBean>articles_lunbo;

    /**
     * These ints read as 0 until set, so 0 cannot be told apart from a value that was never
     * supplied.
     */
    private int CarefullyMoreAtId;
    private int CarefullyMoreType;
    public String getName() {
        return name;
    }

    public int getCarefullyMoreAtId() {
        return CarefullyMoreAtId;
    }

    public void setCarefullyMoreAtId(int carefullyMoreAtId) {
        CarefullyMoreAtId = carefullyMoreAtId;
    }

    public int getCarefullyMoreType() {
        return CarefullyMoreType;
    }

    public void setCarefullyMoreType(int carefullyMoreType) {
        CarefullyMoreType = carefullyMoreType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CollBookBean> getArticles() {
        return articles;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setArticles(List<CollBookBean> articles) {
        this.articles = articles;
    }

    public List<CollBookBean> getArticles_lunbo() {
        return articles_lunbo;
    }

    public void setArticles_lunbo(List<CollBookBean> articles_lunbo) {
        this.articles_lunbo = articles_lunbo;
    }

}
