/*
 * Holds two public boolean flags, isSendShow and isSendClick, both initially true.
 */
package com.lannoto.book.controller;

//电子书

public class LannoToBookNativeAdapterCountListeneParent {

	public boolean isSendShow = true;
	public boolean isSendClick = true;

}
