/*
 * Shared constants: string keys, request parameter names, token error codes, base URLs and
 * user-facing label text.
 */
package com.beldebex.k17reader_sdk.util;

public class StringConstants {
    public static final String CURRENT_READ_BOOKID = "CURRENT_READ_BOOKID";
    public static final String CURRENT_READ_CHAPTERID = "CURRENT_READ_CHAPTERID";

    public static final String ACTIVE_TIME = "ACTIVE_TIME";

    public static final String BOOT_CONFIG="BOOT_CONFIG";
    public static final String PUSH_OPENED="PUSH_OPENED";
    public static final String PUSH_ARRIVED="PUSH_ARRIVED";
    /**
     * The constant name differs from its string value; anything matching on the value depends on
     * "s_r_show_time" itself, not on the name.
     */
    public static final String SPLASH_RECOMMEND_SHOW_TIME = "s_r_show_time";


    public static final String LOOK_VEDIO_TIME = "LOOK_VEDIO_TIME";
    public static final String LOOK_VEDIO_TYPE = "LOOK_VEDIO_TYPE";
    public static final String VIDEO_TASK_TYPE = "VIDEO_TASK_TYPE";
    public static final String VIDEO_TASK_FINISH = "VIDEO_TASK_FINISH";
    /**
     * Unlike its neighbours this field is not final, so any code can reassign it at runtime.
     */
    public static String NEW_USER_STATUS = "new_user_status_";
    public static final String IS_CACHE_VEDIO_AD = "IS_CACHE_VEDIO_AD";


    public static final String SHELF_MODE = "shelf_mode";
    public static final String IS_JUMPED = "is_jumped";
    public static final String FIRST_RECOMMEND = "first_recommend_660";
    public static final String LAST_CLOSE_LARGE_AMOUNT_REWARD_NOTICE = "LAST_CLOSE_LARGE_AMOUNT_REWARD_NOTICE";
    public static final String LAST_GET_LARGE_AMOUNT_REWARD_NOTICE_TIME = "LAST_GET_LARGE_AMOUNT_REWARD_NOTICE_TIME";

    public static final String BS_AD_SHOW_COUNT_TODAY = "bs_recommend_show_count";
    public static final String BS_AD_LAST_SHOW_TIME = "bs_recommend_show_time";

    /**
     * User-facing promotional text, kept in Chinese as shown in the interface.
     */
    public static final String PLANNING_11_11_TXT = "双11特惠，你打赏，我翻倍，红包翻倍返";
    public static final String PLANNING_11_11_START_TIME = "PLANNING_11_11_START_TIME";
    public static final String PLANNING_11_11_END_TIME = "PLANNING_11_11_END_TIME";

    public static final String READER_THEME_DAY_TIME = "READER_THEME_DAY_TIME";

    public static final String DELETE_RECOMMEND_BOOK_TIME = "DELETE_RECOMMEND_BOOK_TIME";
    public static final String WEB_VEDIO_MAIN = "WEB_VEDIO_MAIN";
    public static final String READER_VIEW_END_VIEW_HEIGHT = "READER_VIEW_END_VIEW_HEIGHT";
    public static final String WEB_VEDIO = "web_vedio";



    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Server error codes for token problems; TOKEN_EXPRIED must stay equal to the code
     * ApiCodeException.isTokenExpried compares against.
     */
    public static final int TOKEN_NONE = 10002;

    public static final int TOKEN_ERROR = 10103;

    public static final int TOKEN_EXPRIED = 10104;

    /**
     * Read from the system property "ireader.k17.url" once, when the class initialises, with the
     * given URL as fallback; setting the property later has no effect.
     */
    public static final String API_BASE_URL = System.getProperty("ireader.k17.url", "https://league.reader.example");

    public static final String ACCESS_TOKEN = "access_token";
    public static final String SP_TOKEN = "token";

    /**
     * Parameter names used as keys in API requests; their values must match what the server
     * expects.
     */
    public static final String PAGE = "page";
    public static final String BANNER = "banner";
    public static final String NUM = "num";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String APPKEY = "appKey";
    public static final String MSG_ID = "noticeId";

    public static final String BOOKID = "bookId";

    public static final String DEEP_LINK = "DEEP_LINK";

    /**
     * Purchase labels shown to users, stored in Chinese.
     */
    public static final String BUY_ALL = "购买全本";
    public static final String BUY_CHAPTER = "订阅本章";
    public static final String ORDER_CHAPTER = "按章订阅";
    public static final String ORDER_MANY = "批量订阅";

    public static final String KB="K币";


    public static final String MONTH_URL = "http://zhuanti.reader.example/subject/2018/app/bytq/web/h5/";


    public static final String OAID = "oaid";
    public static final String IMEI = "IMEI";

}
