package com.example.lefee.ireader.model.remote;

import com.example.lefee.ireader.cartoon.model.net.box.ComicBox;
import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.model.bean.BookCaseRecBean;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.model.bean.BookSubCategoryBean;
import com.example.lefee.ireader.model.bean.ClickAdAddTimeBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.MeVipBuyBean;
import com.example.lefee.ireader.model.bean.NoAdBean;
import com.example.lefee.ireader.model.bean.NoticeBean;
import com.example.lefee.ireader.model.bean.ReadAdListDateBean;
import com.example.lefee.ireader.model.bean.ReadNativeVideoListBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.bean.ShengYuTimeBean;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.model.bean.ZhiWenBindBean;
import com.example.lefee.ireader.model.bean.packages.AboutVersionPackage;
import com.example.lefee.ireader.model.bean.packages.BillboardPackage;
import com.example.lefee.ireader.model.bean.packages.BookStorePackage;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.model.bean.packages.ChapterInfoPackage;
import com.example.lefee.ireader.model.bean.packages.CommentsPackage;
import com.example.lefee.ireader.model.bean.packages.FontPackage;
import com.example.lefee.ireader.model.bean.packages.FuLiPackage;
import com.example.lefee.ireader.model.bean.packages.HelpsDetailPackage;
import com.example.lefee.ireader.model.bean.packages.HongBaoBean;
import com.example.lefee.ireader.model.bean.packages.HotCommentPackage;
import com.example.lefee.ireader.model.bean.packages.ListPackage;
import com.example.lefee.ireader.model.bean.packages.MyFriendsRecordPackage;
import com.example.lefee.ireader.model.bean.packages.MyTxDetaillPackage;
import com.example.lefee.ireader.model.bean.packages.MyWalletDetailPackage;
import com.example.lefee.ireader.model.bean.packages.QianDaoPackage;
import com.example.lefee.ireader.model.bean.packages.QuanZiPackage;
import com.example.lefee.ireader.model.bean.packages.RankingPackage;
import com.example.lefee.ireader.model.bean.packages.ReadRewardPackage;
import com.example.lefee.ireader.model.bean.packages.ReadTimePackage;
import com.example.lefee.ireader.model.bean.packages.RechargePackage;
import com.example.lefee.ireader.model.bean.packages.ReviewDetailPackage;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.model.bean.packages.VipDetaillPackage;
import com.example.lefee.ireader.model.bean.packages.WxOrderDataPackage;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 应用自己的接口。请求体是各 Presenter 拼好的 JSON。
 */
public interface BookApi {

    /* ---------- 账号 ---------- */
    @POST("user/guest") Single<LoginBean> guestLogin(@Body RequestBody body);
    @POST("sms/send") Single<RegisterBean> sendCode(@Body RequestBody body);
    @POST("user/login") Single<LoginBean> login(@Body RequestBody body);
    @POST("user/wxlogin") Single<LoginBean> wxLogin(@Body RequestBody body);
    @POST("user/onekey") Single<LoginBean> oneKeyLogin(@Body RequestBody body);
    @POST("user/fingerlogin") Single<LoginBean> fingerLogin(@Body RequestBody body);
    @POST("user/bindphone") Single<LoginBean> bindPhone(@Body RequestBody body);
    @POST("user/changephone") Single<LoginBean> changePhone(@Body RequestBody body);
    @POST("user/bindwx") Single<LoginBean> bindWx(@Body RequestBody body);
    @POST("user/register") Single<RegisterBean> register(@Body RequestBody body);
    @POST("user/resetpwd") Single<RegisterBean> resetPassword(@Body RequestBody body);
    @POST("user/cancel") Single<LoginBean> cancelAccount(@Body RequestBody body);
    @POST("user/keep") Single<LoginBean> keepAccount(@Body RequestBody body);
    @GET("user/cancel_desc") Single<ZhangHaoZhuXiaoDescBean> cancelDesc();
    @POST("user/invitecode") Single<LoginBean> inviteCode(@Body RequestBody body);
    @GET("young/desc") Single<ZhangHaoZhuXiaoDescBean> youngDesc();
    @POST("young/pwd") Single<LoginBean> youngPassword(@Body RequestBody body);
    @POST("finger/bind") Single<ZhiWenBindBean> fingerBind(@Body RequestBody body);
    @POST("finger/unbind") Single<ZhiWenBindBean> fingerUnbind(@Body RequestBody body);
    @POST("finger/get") Single<ZhiWenBindBean> fingerGet(@Body RequestBody body);

    /* ---------- 我的 / 消息 ---------- */
    @POST("user/info") Single<MeBean> userInfo(@Body RequestBody body);
    @POST("user/update") Single<MeBean> userUpdate(@Body RequestBody body);
    @POST("user/badgs") Single<RegisterBean> userBadgs(@Body RequestBody body);
    @POST("user/report") Single<MeBean> reportUser(@Body RequestBody body);
    @POST("user/feedback") Single<RegisterBean> feedback(@Body RequestBody body);
    @POST("app/version") Single<AboutVersionPackage> version(@Body RequestBody body);
    @POST("msg/new") Single<NoticeBean> newMessages(@Body RequestBody body);
    @POST("msg/read") Single<LoginBean> readMessages(@Body RequestBody body);
    @POST("msg/send") Single<MeBean> sendMessage(@Body RequestBody body);
    @POST("msg/block") Single<MeBean> blockMessages(@Body RequestBody body);
    @POST("stat/enter") Single<LoginBean> pageEnter(@Body RequestBody body);
    @POST("stat/end") Single<LoginBean> pageEnd(@Body RequestBody body);

    /* ---------- 书城 / 精选 / 排行 / 搜索 ---------- */
    @POST("book/careful") Single<CarefullyNewPackage> careful(@Body RequestBody body);
    @POST("book/careful_more") Single<ListPackage<CollBookBean>> carefulMore(@Body RequestBody body);
    @POST("rank/classes") Single<RankingPackage> rankClasses(@Body RequestBody body);
    @POST("rank/books") Single<ListPackage<CollBookBean>> rankBooks(@Body RequestBody body);
    @GET("rank/billboard") Single<BillboardPackage> billboard();
    @GET("rank/billbooks") Single<ListPackage<BillBookBean>> billBooks(@Query("ranking_id") String rankingId);
    @POST("store/class") Single<BookStorePackage> storeClass(@Body RequestBody body);
    @POST("store/books") Single<ListPackage<CollBookBean>> storeBooks(@Body RequestBody body);
    @POST("store/subcategory") Single<BookSubCategoryBean> storeSubCategory(@Body RequestBody body);
    @POST("search/hot") Single<ListPackage<String>> hotWords(@Body RequestBody body);
    @POST("search/suggest") Single<ListPackage<String>> keyWords(@Body RequestBody body);
    @POST("search/books") Single<SearchBookPackage> searchBooks(@Body RequestBody body);

    /* ---------- 书籍 / 阅读 ---------- */
    @POST("book/detail") Single<BookDetailBean> bookDetail(@Body RequestBody body);
    @POST("book/recommend") Single<ListPackage<BookListBean>> recommendBooks(@Body RequestBody body);
    @POST("book/update") Single<ListPackage<CollBookBean>> updateBooks(@Body RequestBody body);
    @GET("book/chapters") Single<ListPackage<BookChapterBean>> chapters(@Query("_id") String bookId, @Query("userId") String userId);
    @GET("book/chapter") Single<ChapterInfoPackage> chapter(@Query("_id") String bookId, @Query("chapter_id") int chapterId, @Query("userId") String userId);
    @POST("book/vipchapter") Single<ChapterInfoPackage> vipChapter(@Body RequestBody body);
    @POST("book/progress") Single<RegisterBean> progress(@Body RequestBody body);
    @POST("book/count") Single<MeBean> count(@Body RequestBody body);
    @POST("book/jiucuo") Single<LoginBean> jiuCuo(@Body RequestBody body);
    @POST("shelf/list") Single<ListPackage<CollBookBean>> shelf(@Body RequestBody body);
    @POST("shelf/rec") Single<BookCaseRecBean> shelfRec(@Body RequestBody body);
    @POST("font/list") Single<FontPackage> fonts(@Body RequestBody body);
    @POST("read/setting") Single<RegisterBean> readSetting(@Body RequestBody body);
    @POST("read/time") Single<ReadTimePackage> readTime(@Body RequestBody body);
    @POST("read/remaining") Single<ShengYuTimeBean> readRemaining(@Body RequestBody body);
    @POST("read/rewards") Single<ReadRewardPackage> readRewards(@Body RequestBody body);
    @POST("read/noad") Single<NoAdBean> noAd(@Body RequestBody body);
    @POST("read/videokey") Single<ReadNativeVideoListBean> videoKey(@Body RequestBody body);
    @POST("read/videotype") Single<RegisterBean> videoType(@Body RequestBody body);
    @POST("read/adlist") Single<ReadAdListDateBean> adList(@Body RequestBody body);
    @POST("read/adclick") Single<ClickAdAddTimeBean> adClick(@Body RequestBody body);
    @POST("cartoon/chapters") Single<ComicBox> comicChapters(@Body RequestBody body);
    @POST("cartoon/vip") Single<ChapterInfoPackage> comicVip(@Body RequestBody body);

    /* ---------- 书评 / 书圈 ---------- */
    @POST("comment/list") Single<HotCommentPackage> comments(@Body RequestBody body);
    @POST("comment/replies") Single<CommentsPackage> replies(@Body RequestBody body);
    @GET("comment/replies") Single<CommentsPackage> replies(@Query("tid") String tid, @Query("start") int start, @Query("limit") int limit);
    @GET("comment/best") Single<CommentsPackage> bestReplies(@Query("tid") String tid);
    @GET("comment/help") Single<HelpsDetailPackage> helpDetail(@Query("tid") String tid);
    @GET("comment/review") Single<ReviewDetailPackage> reviewDetail(@Query("tid") String tid);
    @POST("comment/add") Single<MeBean> addComment(@Body RequestBody body);
    @POST("comment/reply") Single<MeBean> reply(@Body RequestBody body);
    @POST("circle/list") Single<QuanZiPackage> circles(@Body RequestBody body);

    /* ---------- 福利 / 签到 / 红包 / 邀请 ---------- */
    @POST("task/list") Single<FuLiPackage> tasks(@Body RequestBody body);
    @POST("task/reward") Single<RegisterBean> taskReward(@Body RequestBody body);
    @POST("sign/list") Single<QianDaoPackage> sign(@Body RequestBody body);
    @POST("lottery/list") Single<HongBaoBean> lotteryList(@Body RequestBody body);
    @POST("lottery/mine") Single<HongBaoBean> lotteryMine(@Body RequestBody body);
    @POST("lottery/draw") Single<LoginBean> lotteryDraw(@Body RequestBody body);
    @POST("lottery/share") Single<LoginBean> lotteryShare(@Body RequestBody body);
    @POST("invite/records") Single<MyFriendsRecordPackage> inviteRecords(@Body RequestBody body);

    /* ---------- 乐豆 / 充值 / 会员 / 提现 ---------- */
    @POST("wallet/detail") Single<MyWalletDetailPackage> walletDetail(@Body RequestBody body);
    @POST("recharge/list") Single<RechargePackage> rechargeList(@Body RequestBody body);
    @POST("order/create") Single<WxOrderDataPackage> createOrder(@Body RequestBody body);
    @POST("vip/list") Single<MeVipBuyBean> vipList(@Body RequestBody body);
    @POST("vip/detail") Single<VipDetaillPackage> vipDetail(@Body RequestBody body);
    @POST("cash/info") Single<RechargePackage> cashInfo(@Body RequestBody body);
    @POST("cash/out") Single<WxOrderDataPackage> cashOut(@Body RequestBody body);
    @POST("cash/detail") Single<MyTxDetaillPackage> cashDetail(@Body RequestBody body);
    @POST("cash/bindaly") Single<LoginBean> bindAlipay(@Body RequestBody body);
}
