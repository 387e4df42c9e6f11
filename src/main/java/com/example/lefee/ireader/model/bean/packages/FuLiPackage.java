/*
 * Gathers a msg string and eleven bean references into one BaseBean subclass. Each sits in its own
 * field with a getter and setter that store and return the reference as is, with no null checks or
 * copying. The fields do not depend on one another, so any subset may be set while the rest read
 * as null. Most fields share the simple name of their type, and the accessor signatures spell out
 * fully qualified type names.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.Invit;
import com.example.lefee.ireader.model.bean.MBBind;
import com.example.lefee.ireader.model.bean.QiangHongBaoBean;
import com.example.lefee.ireader.model.bean.Rating;
import com.example.lefee.ireader.model.bean.Read;
import com.example.lefee.ireader.model.bean.ShareCode;
import com.example.lefee.ireader.model.bean.Sign;
import com.example.lefee.ireader.model.bean.UserUpdate;
import com.example.lefee.ireader.model.bean.Video;
import com.example.lefee.ireader.model.bean.WXBind;

public class FuLiPackage extends BaseBean {
    private String msg;
    private MBBind MBBind;
    private WXBind WXBind;
    private ShareCode ShareCode;
    private Rating Rating;
    private Video Video;
    private Invit Invit;
    private Sign Sign;
    private Read Read;
    /**
     * Hongbao and fenxiang have the same type, QiangHongBaoBean, so the compiler will not catch
     * one being passed to the other's setter.
     */
    private com.example.lefee.ireader.model.bean.QiangHongBaoBean Hongbao;
    private com.example.lefee.ireader.model.bean.QiangHongBaoBean fenxiang;
    private UserUpdate UserUpdate;

    public com.example.lefee.ireader.model.bean.UserUpdate getUserUpdate() {
        return UserUpdate;
    }

    /**
     * The parameter here is named userUpdate, unlike the field, so the bare assignment below
     * reaches the field without this.
     */
    public void setUserUpdate(com.example.lefee.ireader.model.bean.UserUpdate userUpdate) {
        UserUpdate = userUpdate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * The parameter has the same name as the field, so this.MBBind is required. A bare MBBind =
     * MBBind would only assign the parameter to itself and leave the field null. The same holds
     * for the other setters whose parameter repeats the field name.
     */
    public void setMBBind(com.example.lefee.ireader.model.bean.MBBind MBBind) {
        this.MBBind = MBBind;
    }

    public com.example.lefee.ireader.model.bean.MBBind getMBBind() {
        return MBBind;
    }


    public void setWXBind(com.example.lefee.ireader.model.bean.WXBind WXBind) {
        this.WXBind = WXBind;
    }

    public com.example.lefee.ireader.model.bean.WXBind getWXBind() {
        return WXBind;
    }


    public void setShareCode(com.example.lefee.ireader.model.bean.ShareCode ShareCode) {
        this.ShareCode = ShareCode;
    }

    public com.example.lefee.ireader.model.bean.ShareCode getShareCode() {
        return ShareCode;
    }


    public void setRating(com.example.lefee.ireader.model.bean.Rating Rating) {
        this.Rating = Rating;
    }

    public com.example.lefee.ireader.model.bean.Rating getRating() {
        return Rating;
    }


    public void setVideo(com.example.lefee.ireader.model.bean.Video Video) {
        this.Video = Video;
    }

    public com.example.lefee.ireader.model.bean.Video getVideo() {
        return Video;
    }


    public void setInvit(com.example.lefee.ireader.model.bean.Invit Invit) {
        this.Invit = Invit;
    }

    public com.example.lefee.ireader.model.bean.Invit getInvit() {
        return Invit;
    }


    public void setSign(com.example.lefee.ireader.model.bean.Sign Sign) {
        this.Sign = Sign;
    }

    public com.example.lefee.ireader.model.bean.Sign getSign() {
        return Sign;
    }


    public void setRead(com.example.lefee.ireader.model.bean.Read Read) {
        this.Read = Read;
    }

    public com.example.lefee.ireader.model.bean.Read getRead() {
        return Read;
    }


    public com.example.lefee.ireader.model.bean.QiangHongBaoBean getHongbao() {
        return Hongbao;
    }

    /**
     * Unlike most setters above, this one takes a lowercase parameter, so the assignment needs no
     * this.
     */
    public void setHongbao(com.example.lefee.ireader.model.bean.QiangHongBaoBean hongbao) {
        Hongbao = hongbao;
    }


    public com.example.lefee.ireader.model.bean.QiangHongBaoBean getFenxiang() {
        return fenxiang;
    }

    public void setFenxiang(com.example.lefee.ireader.model.bean.QiangHongBaoBean fenxiang) {
        this.fenxiang = fenxiang;
    }

}
