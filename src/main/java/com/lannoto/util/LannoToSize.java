package com.lannoto.util;

/**
 * 广告尺寸
 */
public class LannoToSize {
    /**
     * 普通条幅
     */
    public static final int adslefeeBanner  = 0;
    /**
     * 中等条幅
     */
    public static final int adslefeeMediumBanner  = 1;
    /**
     * 更大条幅
     */
    public static final int adslefeeLargerBanner  = 2;
    /**
     * 自适应尺寸
     */
    public static final int adslefeeAutomaticScreen  = 3;
    
}
