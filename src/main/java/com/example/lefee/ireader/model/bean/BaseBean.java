/*
 * Base type whose public ok flag is inherited by response beans.
 */
package com.example.lefee.ireader.model.bean;

public class BaseBean {
    public boolean ok;
}
