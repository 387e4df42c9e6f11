/*
 * Two constants: Banner has ordinal 0 and Custom has ordinal 1.
 */
package com.lannoto.util;

/**
 * 广告平台类型
 */
public enum LannoToType {
	Banner,
	Custom;
}
