/*
 * Marker type with no fields, so every instance is equivalent.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述: 设置权限
 */

public class QSNSuccessMessage {
    public QSNSuccessMessage() {
    }
}
