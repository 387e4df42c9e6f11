/*
 * Empty marker type whose instances carry no data of their own.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：获取书籍详情的目录
 */

public class BookDetailCatalogMessage {
    public BookDetailCatalogMessage() {

    }
}
