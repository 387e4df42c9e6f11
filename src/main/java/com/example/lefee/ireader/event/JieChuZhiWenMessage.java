/*
 * Field-less marker type; only the class itself carries meaning.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：解除指纹解锁
 */

public class JieChuZhiWenMessage {
    public JieChuZhiWenMessage() {
    }
}
