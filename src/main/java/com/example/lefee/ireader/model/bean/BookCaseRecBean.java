package com.example.lefee.ireader.model.bean;

/** 书架推荐：滚动公告、弹窗、翻页广告间隔 */
public class BookCaseRecBean extends BaseBean {
    private int type;           // 0: 书籍详情，1: 网页，2: 页面
    private String url;         // 多条以 "ldwx" 分隔
    private String describe;    // 多条以 "ldwx" 分隔
    private int page_ad_index;
    private int smdev = 1;      // 0: 账号异常
    private BookCaseRecAlertBean alert;

    public int getType() { return type; }
    public String getUrl() { return url; }
    public String getDescribe() { return describe; }
    public int getPage_ad_index() { return page_ad_index; }
    public int getSmdev() { return smdev; }
    public BookCaseRecAlertBean getAlert() { return alert; }
}
