package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

/**
 * 点击广告后回调
 */
public class ADClickAddTimeMessage {
}
