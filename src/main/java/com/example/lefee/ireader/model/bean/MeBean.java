/*
 * Holds a user's profile and per-user settings as plain fields, each with one getter and one
 * setter. No method checks, converts or combines values, so every rule about what a flag means
 * lives with callers. Flags are int rather than boolean, so any integer can be stored. It
 * implements Serializable, and all of its own fields are String or int.
 */
package com.example.lefee.ireader.model.bean;

import java.io.Serializable;

public class MeBean extends BaseBean implements Serializable{
    String phone;//手机号
    /**
     * le_money and le_integral are Strings here, while MeVipBuyBean keeps le_money as an int, so a
     * value moved between the two beans must be parsed.
     */
    String le_money;//鸣钻
    String le_integral;//乐豆
    String msg;
    String image;//头像
    String name;//名称
    String sex;//性别
    String rc_url;//180*180
    int isVip;
    int noticeflg;//意见反馈
    String read_label;//阅读标签
    int is_check_bookshellf;//是否开启检测服务器书架
    int is_receive_msg;//是否接收新消息通知
    int is_send_msg;//是否接收后台信通知
    /**
     * Unlike the other int fields, smdev starts at 1 rather than 0 when an object is built with
     * new. An instance whose value is never set therefore reads as the normal case noted beside
     * it.
     */
    int smdev = 1;//1是正常人，0是恶意访问者
    int fngflg;//是否支持指纹，1支持,0不支持
    /**
     * Getters return the stored value as is, so a field that was never set returns null for a
     * String and 0 for an int.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLe_money() {
        return le_money;
    }

    public void setLe_money(String le_money) {
        this.le_money = le_money;
    }

    public String getLe_integral() {
        return le_integral;
    }

    public void setLe_integral(String le_integral) {
        this.le_integral = le_integral;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRc_url() {
        return rc_url;
    }

    public void setRc_url(String rc_url) {
        this.rc_url = rc_url;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getNoticeflg() {
        return noticeflg;
    }

    public void setNoticeflg(int noticeflg) {
        this.noticeflg = noticeflg;
    }



    public String getRead_label() {
        return read_label;
    }

    public void setRead_label(String read_label) {
        this.read_label = read_label;
    }



    public int getIs_check_bookshellf() {
        return is_check_bookshellf;
    }

    public void setIs_check_bookshellf(int is_check_bookshellf) {
        this.is_check_bookshellf = is_check_bookshellf;
    }

    public int getIs_receive_msg() {
        return is_receive_msg;
    }

    public void setIs_receive_msg(int is_receive_msg) {
        this.is_receive_msg = is_receive_msg;
    }

    public int getIs_send_msg() {
        return is_send_msg;
    }

    public void setIs_send_msg(int is_send_msg) {
        this.is_send_msg = is_send_msg;
    }

    public int getSmdev() {
        return smdev;
    }

    public void setSmdev(int smdev) {
        this.smdev = smdev;
    }

    public int getFngflg() {
        return fngflg;
    }

    public void setFngflg(int fngflg) {
        this.fngflg = fngflg;
    }
}
