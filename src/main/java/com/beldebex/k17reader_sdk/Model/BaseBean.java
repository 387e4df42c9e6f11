/*
 * Generic response envelope: status code, message and typed content payload.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    public int code;
    public String msg;
    public T content;
}
