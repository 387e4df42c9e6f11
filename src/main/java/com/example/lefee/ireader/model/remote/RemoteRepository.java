package com.example.lefee.ireader.model.remote;

import com.example.lefee.ireader.cartoon.model.net.box.ComicBox;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.model.bean.BookCaseRecBean;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.model.bean.BookSubCategoryBean;
import com.example.lefee.ireader.model.bean.BuyVipDetailBean;
import com.example.lefee.ireader.model.bean.ChapterInfoBean;
import com.example.lefee.ireader.model.bean.ClickAdAddTimeBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.CommentBean;
import com.example.lefee.ireader.model.bean.HelpsDetailBean;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.MeVipBuyBean;
import com.example.lefee.ireader.model.bean.MyWalletDetailBean;
import com.example.lefee.ireader.model.bean.NoAdBean;
import com.example.lefee.ireader.model.bean.NoticeBean;
import com.example.lefee.ireader.model.bean.RankingBean;
import com.example.lefee.ireader.model.bean.ReadAdListDateBean;
import com.example.lefee.ireader.model.bean.ReadNativeVideoListBean;
import com.example.lefee.ireader.model.bean.ReadRewardBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.bean.ReviewDetailBean;
import com.example.lefee.ireader.model.bean.ShengYuTimeBean;
import com.example.lefee.ireader.model.bean.TxDetailBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.model.bean.ZhiWenBindBean;
import com.example.lefee.ireader.model.bean.packages.BillboardPackage;
import com.example.lefee.ireader.model.bean.packages.BookStorePackage;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.model.bean.packages.ChapterInfoPackage;
import com.example.lefee.ireader.model.bean.packages.CommentsPackage;
import com.example.lefee.ireader.model.bean.packages.FontPackage;
import com.example.lefee.ireader.model.bean.packages.FuLiPackage;
import com.example.lefee.ireader.model.bean.packages.HongBaoBean;
import com.example.lefee.ireader.model.bean.packages.HotCommentPackage;
import com.example.lefee.ireader.model.bean.packages.ListPackage;
import com.example.lefee.ireader.model.bean.packages.MyFriendsRecordBean;
import com.example.lefee.ireader.model.bean.packages.QianDaoPackage;
import com.example.lefee.ireader.model.bean.packages.QuanZiPackage;
import com.example.lefee.ireader.model.bean.packages.ReadTimePackage;
import com.example.lefee.ireader.model.bean.packages.RechargePackage;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.widget.page.TxtChapter;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 应用自己的接口（BookApi）的仓库：每个方法返回调用方订阅的 Single，
 * 把服务器的包装类拆成调用方要的对象。
 */
public class RemoteRepository {
    private static RemoteRepository sInstance;

    public static synchronized RemoteRepository getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteRepository();
        }
        return sInstance;
    }

    private BookApi api() {
        return RemoteHelper.getInstance().getBookApi();
    }

    /** 列表：ok=false 时把服务器的 msg 作为错误抛出 */
    private static <T> List<T> list(ListPackage<T> p) {
        if (!p.ok || p.getList() == null) {
            throw new IllegalStateException(p.getMsg());
        }
        return p.getList();
    }

    private static <T> T need(T value, String what) {
        if (value == null) {
            throw new IllegalStateException(what);
        }
        return value;
    }

    /* ---------- 账号 ---------- */

    public Single<LoginBean> YouKeLogin(RequestBody body) { return api().guestLogin(body); }
    public Single<RegisterBean> sendValidateCode(RequestBody body) { return api().sendCode(body); }
    public Single<LoginBean> sendLogin(RequestBody body) { return api().login(body); }
    public Single<LoginBean> sendLoginWX(RequestBody body) { return api().wxLogin(body); }
    public Single<LoginBean> sendYiJianLogin(RequestBody body) { return api().oneKeyLogin(body); }
    public Single<LoginBean> sendZhiWenLogin(RequestBody body) { return api().fingerLogin(body); }
    public Single<LoginBean> sendBangDingSJ(RequestBody body) { return api().bindPhone(body); }
    public Single<LoginBean> sendGengHuanSJ(RequestBody body) { return api().changePhone(body); }
    public Single<LoginBean> senBDWX(RequestBody body) { return api().bindWx(body); }
    public Single<RegisterBean> sendRegister(RequestBody body) { return api().register(body); }
    public Single<RegisterBean> sendResetPassword(RequestBody body) { return api().resetPassword(body); }
    public Single<LoginBean> sendCancelAccount(RequestBody body) { return api().cancelAccount(body); }
    public Single<LoginBean> sendEndCancelAcnt(RequestBody body) { return api().keepAccount(body); }
    public Single<ZhangHaoZhuXiaoDescBean> getZhangHaoZhuXiaoDES() { return api().cancelDesc(); }
    public Single<LoginBean> sendYaoQingMa(RequestBody body) { return api().inviteCode(body); }
    public Single<ZhangHaoZhuXiaoDescBean> getQSNDES() { return api().youngDesc(); }
    public Single<LoginBean> sendYoundPWD(RequestBody body) { return api().youngPassword(body); }
    public Single<ZhiWenBindBean> SendBangDingZhiWen(RequestBody body) { return api().fingerBind(body); }
    public Single<ZhiWenBindBean> fingerUnBind(RequestBody body) { return api().fingerUnbind(body); }
    public Single<ZhiWenBindBean> getDeviceZhiWen(RequestBody body) { return api().fingerGet(body); }

    /* ---------- 我的 / 消息 ---------- */

    public Single<MeBean> getMeData(RequestBody body) { return api().userInfo(body); }
    public Single<MeBean> setMyDataInfo(RequestBody body) { return api().userUpdate(body); }
    public Single<RegisterBean> setMyBadgs(RequestBody body) { return api().userBadgs(body); }
    public Single<MeBean> reportUserImage(RequestBody body) { return api().reportUser(body); }
    public Single<RegisterBean> sendFeedBack(RequestBody body) { return api().feedback(body); }

    public Single<AboutVersion> sendVersionCheck(RequestBody body) {
        return api().version(body).map(p -> need(p.getVersionCheck(), "version"));
    }

    public Single<NoticeBean> GetNewMsg(RequestBody body) { return api().newMessages(body); }
    public Single<LoginBean> sendNoticeWeb(RequestBody body) { return api().readMessages(body); }
    public Single<MeBean> sendMessage(RequestBody body) { return api().sendMessage(body); }
    public Single<MeBean> notSendMsg(RequestBody body) { return api().blockMessages(body); }
    public Single<LoginBean> sendEnterPage(RequestBody body) { return api().pageEnter(body); }
    public Single<LoginBean> sendEndPage(RequestBody body) { return api().pageEnd(body); }

    /* ---------- 书城 / 精选 / 排行 / 搜索 ---------- */

    public Single<CarefullyNewPackage> getCarefullyBanner(RequestBody body) { return api().careful(body); }
    public Single<List<CollBookBean>> getCarefullyMore(RequestBody body) { return api().carefulMore(body).map(RemoteRepository::list); }

    public Single<List<RankingBean>> getRankingClass(RequestBody body) {
        return api().rankClasses(body).map(p -> need(p.getRankinglist(), "rankinglist"));
    }

    public Single<List<CollBookBean>> getRankingList(RequestBody body) { return api().rankBooks(body).map(RemoteRepository::list); }
    public Single<BillboardPackage> getBillboardPackage() { return api().billboard(); }
    public Single<List<BillBookBean>> getBillBooks(String rankingId) { return api().billBooks(rankingId).map(RemoteRepository::list); }

    /** 书城频道的分类格子与热门榜单（body: userId, type 1 男生 / 2 女生 / 3 名著） */
    public Single<BookStorePackage> getBookStoreClass(RequestBody body) { return api().storeClass(body); }

    /** 分类 / 标签下的书（body: type 分类 id, minor 子分类, serial, vip, tag, start, limit） */
    public Single<List<CollBookBean>> getBookStoreList(RequestBody body) { return api().storeBooks(body).map(RemoteRepository::list); }

    /** 分类的筛选项（body: type 分类 id） */
    public Single<BookSubCategoryBean> getSubCategoryList(RequestBody body) { return api().storeSubCategory(body); }

    public Single<List<String>> getHotWords(RequestBody body) { return api().hotWords(body).map(RemoteRepository::list); }
    public Single<List<String>> getKeyWords(RequestBody body) { return api().keyWords(body).map(RemoteRepository::list); }

    public Single<List<SearchBookPackage.BooksBean>> getSearchBooks(RequestBody body) {
        return api().searchBooks(body).map(p -> need(p.getBooks(), "books"));
    }

    /* ---------- 书籍 / 阅读 ---------- */

    public Single<BookDetailBean> getBookDetail(RequestBody body) { return api().bookDetail(body); }

    /** 同类书推荐（body: _id） */
    public Single<List<BookListBean>> getRecommendBooks(RequestBody body) { return api().recommendBooks(body).map(RemoteRepository::list); }

    /** 书架上的书的最新信息（body: userId, ids 以逗号分隔） */
    public Single<List<CollBookBean>> updateCollBooks(RequestBody body) { return api().updateBooks(body).map(RemoteRepository::list); }

    public Single<List<BookChapterBean>> getBookChapters(String bookId, String userId) {
        return api().chapters(bookId, userId).map(RemoteRepository::list);
    }

    /** 免费章节（或已购买的 VIP 章节）的正文，body 为加密文本 */
    public Single<ChapterInfoBean> getChapterInfo(TxtChapter chapter, String userId) {
        return api().chapter(chapter.getBookId(), chapter.getChapter_id(), userId)
                .map(p -> need(p.getChapter(), p.getMsg()));
    }

    /** VIP 章节：未购买时用乐豆购买；乐豆不足时 isVip=0 且 msg 说明原因 */
    public Single<ChapterInfoBean> getVipChapterInfo(TxtChapter chapter, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("ver", "1.5.6");
        o.addProperty("client_source", 4);
        o.addProperty("_id", chapter.getBookId());
        o.addProperty("chapter_id", chapter.getChapter_id());
        o.addProperty("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), o.toString());
        return api().vipChapter(body).map(p -> need(p.getChapter(), p.getMsg()));
    }

    public Single<RegisterBean> getReadChapter(RequestBody body) { return api().progress(body); }
    /** 书籍计数（body: _id, userId, type）：1 加入书架，3 移出书架，4 关注书圈，5 取消关注，其它只计数 */
    public Single<MeBean> sendDataCount(RequestBody body) { return api().count(body); }
    public Single<LoginBean> sendJiuCuo(RequestBody body) { return api().jiuCuo(body); }
    public Single<List<CollBookBean>> getSyncBookother(RequestBody body) { return api().shelf(body).map(RemoteRepository::list); }

    /** 书架的滚动公告、弹窗与翻页广告间隔（body: userId） */
    public Single<BookCaseRecBean> getBookCaseRec(RequestBody body) { return api().shelfRec(body); }

    /** 可下载的字体（body: userId） */
    public Single<FontPackage> getFont(RequestBody body) { return api().fonts(body); }

    public Single<RegisterBean> sendUserReadSetting(RequestBody body) { return api().readSetting(body); }

    /** 上传阅读时长（body: userId, read_list [{duration 分钟, time 毫秒}]），返回今日总分钟数 */
    public Single<ReadTimePackage> sendReadTime(RequestBody body) { return api().readTime(body); }

    public Single<ShengYuTimeBean> getShengYuReadTime(RequestBody body) { return api().readRemaining(body); }

    public Single<List<ReadRewardBean>> getReadRewardList(RequestBody body) {
        return api().readRewards(body).map(p -> need(p.getRead_rewards(), "read_rewards"));
    }

    public Single<NoAdBean> sendNoAd(RequestBody body) { return api().noAd(body); }
    public Single<ReadNativeVideoListBean> getReadNativeVideoKey(RequestBody body) { return api().videoKey(body); }
    public Single<RegisterBean> sendReadVideoType(RequestBody body) { return api().videoType(body); }
    public Single<ReadAdListDateBean> getReadAdListDate(RequestBody body) { return api().adList(body); }
    public Single<ClickAdAddTimeBean> sendclickADAddTime(RequestBody body) { return api().adClick(body); }
    public Single<ComicBox> getCartoonChapter(RequestBody body) { return api().comicChapters(body); }
    public Single<ChapterInfoPackage> sendCartoonVipContent(RequestBody body) { return api().comicVip(body); }

    /* ---------- 书评 / 书圈 ---------- */

    public Single<HotCommentPackage> getAllComments(RequestBody body) { return api().comments(body); }
    public Single<CommentsPackage> getAllChildComments(RequestBody body) { return api().replies(body); }

    public Single<HelpsDetailBean> getHelpsDetail(String tid) {
        return api().helpDetail(tid).map(p -> need(p.getHelp(), "help"));
    }

    public Single<ReviewDetailBean> getReviewDetail(String tid) {
        return api().reviewDetail(tid).map(p -> need(p.getReview(), "review"));
    }

    public Single<List<CommentBean>> getBestComments(String tid) {
        return api().bestReplies(tid).map(p -> need(p.getComments(), "comments"));
    }

    public Single<List<CommentBean>> getDetailBookComments(String tid, int start, int limit) {
        return api().replies(tid, start, limit).map(p -> need(p.getComments(), "comments"));
    }

    public Single<MeBean> sendComment(RequestBody body) { return api().addComment(body); }
    public Single<MeBean> sendReplyBookReviews(RequestBody body) { return api().reply(body); }
    public Single<QuanZiPackage> getQuanZi(RequestBody body) { return api().circles(body); }

    /* ---------- 福利 / 签到 / 红包 / 邀请 ---------- */

    public Single<FuLiPackage> getFuLi(RequestBody body) { return api().tasks(body); }
    public Single<RegisterBean> sendReadReward(RequestBody body) { return api().taskReward(body); }
    public Single<QianDaoPackage> getQianDao(RequestBody body) { return api().sign(body); }
    public Single<HongBaoBean> GetLotteryLog(RequestBody body) { return api().lotteryList(body); }
    public Single<HongBaoBean> GetMyLotteryLog(RequestBody body) { return api().lotteryMine(body); }
    public Single<LoginBean> DrawLottery(RequestBody body) { return api().lotteryDraw(body); }
    public Single<LoginBean> AddLotteryLog(RequestBody body) { return api().lotteryShare(body); }

    public Single<List<MyFriendsRecordBean>> GetMyInvtRwdInfo(RequestBody body) {
        return api().inviteRecords(body).map(p -> need(p.getMy_invt_list(), "my_invt_list"));
    }

    /* ---------- 乐豆 / 充值 / 会员 / 提现 ---------- */

    public Single<List<MyWalletDetailBean>> getMyWalletDetial(RequestBody body) {
        return api().walletDetail(body).map(p -> need(p.getMy_wallet_detail_list(), "my_wallet_detail_list"));
    }

    public Single<RechargePackage> getRechargeContent(RequestBody body) { return api().rechargeList(body); }

    /** 创建订单；微信支付的订单只返回支付参数，是否付款由支付结果决定 */
    public Single<WxOrderData> sendRechargeOrder(RequestBody body) {
        return api().createOrder(body).map(p -> need(p.getWxOrderData(), p.getMsg()));
    }

    public Single<MeVipBuyBean> getVipBuyList(RequestBody body) { return api().vipList(body); }

    public Single<List<BuyVipDetailBean>> getVipDetailPackage(RequestBody body) {
        return api().vipDetail(body).map(p -> need(p.getBuyVipDetailBean_list(), "vip detail"));
    }

    public Single<RechargePackage> getTxContent(RequestBody body) { return api().cashInfo(body); }

    public Single<WxOrderData> sendCashout(RequestBody body) {
        return api().cashOut(body).map(p -> need(p.getWxOrderData(), p.getMsg()));
    }

    public Single<List<TxDetailBean>> getTxDetailPackage(RequestBody body) {
        return api().cashDetail(body).map(p -> need(p.getMy_wallet_detail_list(), "cash detail"));
    }

    public Single<LoginBean> SetMyAlyInfo(RequestBody body) { return api().bindAlipay(body); }
}
