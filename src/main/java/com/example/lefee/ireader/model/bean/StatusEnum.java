/*
 * Declares three load states in this order: Loading, LoadSuccess, LoadFailure. Their ordinals
 * follow that order.
 */
package com.example.lefee.ireader.model.bean;

public enum StatusEnum {
    Loading,LoadSuccess,LoadFailure;
}
