/*
 * Holds an AppId and CodeId pair as Strings. The setters share the field names, so they assign
 * through this., and they accept null.
 */
package com.example.lefee.ireader.model.bean;

public class ReadNativeVideoKey {
    /**
     * 广告模板 AppID
     */
    private String AppId;
    /**
     * 广告模板 CodeID
     */
    private String CodeId;

    public void setAppId(String AppId){
        this.AppId = AppId;
    }
    public String getAppId(){
        return this.AppId;
    }
    public void setCodeId(String CodeId){
        this.CodeId = CodeId;
    }
    public String getCodeId(){
        return this.CodeId;
    }

}
