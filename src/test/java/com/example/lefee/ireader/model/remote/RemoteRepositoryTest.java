package com.example.lefee.ireader.model.remote;

import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.ChapterInfoBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.model.bean.packages.QianDaoPackage;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.utils.RSAEncrypt;
import com.example.lefee.ireader.widget.page.TxtChapter;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import standin.ApiStandIn;

import static com.example.lefee.ireader.testutil.Accounts.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's API through RemoteRepository against the in-process stand-in, one test per group of endpoints. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRepositoryTest {
    private static ApiStandIn server;
    private final RemoteRepository repo = RemoteRepository.getInstance();

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    private String guest() {
        LoginBean login = repo.YouKeLogin(body()).blockingGet();
        assertTrue(login.ok);
        return login.getUserId();
    }

    private String phoneUser(String phone) {
        String guest = guest();
        repo.sendValidateCode(body("userId", guest, "phone", phone, "type", 1)).blockingGet();
        return repo.sendLogin(body("Phone", phone, "VerificationCode", server.smsSent(phone), "userId", guest)).blockingGet().getUserId();
    }

    private int balance(String userId) {
        return Integer.parseInt(repo.getMeData(body("userId", userId)).blockingGet().getLe_money());
    }

    @Test
    public void guestLoginIsFoundByGetMeData() {
        String userId = guest();
        MeBean me = repo.getMeData(body("userId", userId)).blockingGet();
        assertTrue(me.ok);
        assertEquals("0", me.getLe_money());
        assertFalse(repo.getMeData(body("userId", "no-such-user")).blockingGet().ok);
    }

    @Test
    public void smsLoginRefusesWrongCodeAndKeepsTheGuestsId() {
        String guest = guest(), phone = "13911112222";
        assertTrue(repo.sendValidateCode(body("userId", guest, "phone", phone, "type", 1)).blockingGet().ok);
        String code = server.smsSent(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertFalse(repo.sendLogin(body("Phone", phone, "VerificationCode", wrong, "userId", guest)).blockingGet().ok);

        LoginBean login = repo.sendLogin(body("Phone", phone, "VerificationCode", code, "userId", guest)).blockingGet();
        assertTrue(login.ok);
        assertEquals(guest, login.getUserId());
        assertEquals(phone, repo.getMeData(body("userId", guest)).blockingGet().getPhone());
        // the code is used up, and the phone now belongs to this account
        assertFalse(repo.sendLogin(body("Phone", phone, "VerificationCode", code, "userId", "")).blockingGet().ok);
        String other = guest();
        repo.sendValidateCode(body("userId", other, "phone", phone, "type", 3)).blockingGet();
        assertFalse(repo.sendBangDingSJ(body("Phone", phone, "VerificationCode", server.smsSent(phone), "userId", other)).blockingGet().ok);
    }

    @Test
    public void searchFindsSeededTitlesAndAuthorsOnly() {
        List<SearchBookPackage.BooksBean> found = repo.getSearchBooks(body("query", "青灯")).blockingGet();
        assertEquals(1, found.size());
        assertEquals("青灯问剑", found.get(0).getTitle());
        assertEquals(2, repo.getSearchBooks(body("query", "苏晚晴")).blockingGet().size());
        assertTrue(repo.getSearchBooks(body("query", "不存在的书名")).blockingGet().isEmpty());
        assertTrue(repo.getKeyWords(body("query", "长安")).blockingGet().contains("长安夜雨"));
    }

    @Test
    public void storePagesComeFromTheSeed() {
        CarefullyNewPackage home = repo.getCarefullyBanner(body("type", 1)).blockingGet();
        assertEquals("轮播图", home.getCareModuleList().get(0).getName());
        List<CollBookBean> top = repo.getRankingList(body("ranking_id", "91", "start", 0, "limit", 2)).blockingGet();
        assertEquals(2, top.size());
        assertEquals("青灯问剑", top.get(0).getTitle());   // most visits
        List<CollBookBean> next = repo.getRankingList(body("ranking_id", "91", "start", 2, "limit", 2)).blockingGet();
        assertNotEquals(top.get(0).get_id(), next.get(0).get_id());
        assertEquals(7, repo.getRankingClass(body()).blockingGet().size());
    }

    @Test
    public void chaptersDecryptAndVipChaptersCostLeDou() throws Exception {
        String userId = guest();
        List<BookChapterBean> chapters = repo.getBookChapters("1001", userId).blockingGet();
        assertEquals(4, chapters.size());
        assertEquals(10, chapters.get(3).getPrice());

        ChapterInfoBean free = repo.getChapterInfo(chapter("1001", 1), userId).blockingGet();
        String text = RSAEncrypt.decryptionPublicData(free.getBody(), RSAEncrypt.loadPublicKey(server.publicKey()));
        assertTrue(text.startsWith("栖霞山的钟声"));

        assertEquals(0, repo.getVipChapterInfo(chapter("1001", 4), userId).blockingGet().getIsVip());   // no 乐豆 yet
        assertTrue(repo.getQianDao(body("userId", userId, "type", 0, "date", "")).blockingGet().ok);  // +10 乐豆
        ChapterInfoBean vip = repo.getVipChapterInfo(chapter("1001", 4), userId).blockingGet();
        assertEquals(1, vip.getIsVip());
        assertEquals(0, vip.getLe_money());
        assertEquals(0, repo.getBookChapters("1001", userId).blockingGet().get(3).getPrice());   // bought
    }

    @Test
    public void shelfCommentsRepliesAndLikes() {
        String userId = phoneUser("13922223333");
        repo.sendDataCount(body("_id", "1002", "userId", userId, "type", 1)).blockingGet();
        assertEquals("1002", repo.getSyncBookother(body("userID", userId)).blockingGet().get(0).get_id());

        assertTrue(repo.sendComment(body("_id", "1005", "userId", userId, "content", "钟声写得真吓人", "rating", 4)).blockingGet().ok);
        HotCommentBean review = repo.getAllComments(body("_id", "1005", "userId", userId, "start", 0, "limit", 10)).blockingGet().getReviews().get(0);
        assertEquals("钟声写得真吓人", review.getContent());
        assertTrue(repo.sendReplyBookReviews(body("_id", "1005", "userId", userId, "tid", review.getTid(), "like", 1)).blockingGet().ok);
        assertFalse(repo.sendReplyBookReviews(body("_id", "1005", "userId", userId, "tid", review.getTid(), "like", 1)).blockingGet().ok);
        repo.sendReplyBookReviews(body("_id", "1005", "userId", userId, "tid", review.getTid(), "content", "同感")).blockingGet();
        assertEquals(1, repo.getAllChildComments(body("_id", "1005", "tid", review.getTid(), "userId", userId, "start", 0, "limit", 8)).blockingGet().getTotal());
    }

    @Test
    public void signInAndRewardsAreGivenOnce() {
        String userId = guest();
        QianDaoPackage first = repo.getQianDao(body("userId", userId, "type", 0, "date", "")).blockingGet();
        assertEquals("签到成功", first.getMsg());
        assertEquals(1, first.getSigndays());
        assertEquals("", repo.getQianDao(body("userId", userId, "type", 0, "date", "")).blockingGet().getMsg());
        assertEquals(10, balance(userId));

        assertFalse(repo.sendReadReward(body("userId", userId, "id", "201")).blockingGet().ok);   // not read 5 minutes yet
        JsonObject t = new JsonObject();
        t.addProperty("duration", 6 * 60);
        t.addProperty("time", System.currentTimeMillis());
        String json = "{\"userId\":\"" + userId + "\",\"read_list\":[" + t + "]}";
        assertEquals(6 * 60, repo.sendReadTime(RequestBody.create(MediaType.parse("application/json"), json)).blockingGet().getAll_duration());
        assertTrue(repo.sendReadReward(body("userId", userId, "id", "201")).blockingGet().ok);
        assertEquals("已领取该奖励", repo.sendReadReward(body("userId", userId, "id", "201")).blockingGet().getMsg());
        assertEquals(15, balance(userId));
    }

    @Test
    public void ordersAreCreatedButNeverPaid() {
        String userId = phoneUser("13933334444");
        WxOrderData order = repo.sendRechargeOrder(body("userID", userId, "ActivityID", 1, "PayType", 0)).blockingGet();
        assertTrue(order.ok);
        assertFalse(order.getPrepayid().isEmpty());
        assertEquals(0, balance(userId));
        assertFalse(repo.sendRechargeOrder(body("userID", guest(), "ActivityID", 1, "PayType", 0)).blockingGet().ok);   // no phone
        assertFalse(repo.sendCashout(body("userID", userId, "egold", 1000, "cash", 1)).blockingGet().ok);   // no Alipay, no 乐豆
    }

    private static TxtChapter chapter(String bookId, int id) {
        TxtChapter c = new TxtChapter();
        c.setBookId(bookId);
        c.setChapter_id(id);
        return c;
    }
}
