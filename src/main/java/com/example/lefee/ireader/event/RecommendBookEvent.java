/*
 * Wraps a sex string; the constructor appears before the field it sets.
 */
package com.example.lefee.ireader.event;

/**
 * 内容描述    推荐书籍（个性化）
 */
public class RecommendBookEvent {
    public RecommendBookEvent(String sex) {
        this.sex = sex;
    }

    public String sex;
}
