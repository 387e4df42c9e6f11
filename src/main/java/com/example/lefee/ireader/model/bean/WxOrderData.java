package com.example.lefee.ireader.model.bean;

/** 下单（微信支付参数）/ 提现 的结果 */
public class WxOrderData extends BaseBean {
    private String msg;
    private int isJumpBind;     // 1: 需先绑定手机号
    private String partnerid;
    private String prepayid;
    private String nonceStr;
    private String timeStamp;
    private String LFpackage;
    private String sign;

    public String getMsg() { return msg; }
    public int getIsJumpBind() { return isJumpBind; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getNonceStr() { return nonceStr; }
    public String getTimeStamp() { return timeStamp; }
    public String getLFpackage() { return LFpackage; }
    public String getSign() { return sign; }
}
