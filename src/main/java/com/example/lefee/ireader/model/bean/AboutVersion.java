package com.example.lefee.ireader.model.bean;

import java.io.Serializable;

/** 版本检查结果（AboutVersionPackage.VersionCheck） */
public class AboutVersion implements Serializable {
    private int version;          // 服务器上的版本号，如 10506
    private int isUpdate;         // 1: 强制更新
    private int isShowAgreement;  // 1: 下次启动重新展示协议
    private String apk_url;
    private String update_str;

    public int getVersion() { return version; }
    public int getIsUpdate() { return isUpdate; }
    public int getIsShowAgreement() { return isShowAgreement; }
    public String getApk_url() { return apk_url; }
    public String getUpdate_str() { return update_str; }
}
