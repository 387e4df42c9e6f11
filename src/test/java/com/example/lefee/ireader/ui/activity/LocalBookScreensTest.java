package com.example.lefee.ireader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.DownloadTaskBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.service.DownloadService;
import com.example.lefee.ireader.testutil.TestServer;
import com.example.lefee.ireader.testutil.Wait;
import com.example.lefee.ireader.utils.BookManager;
import com.example.lefee.ireader.wifitransfer.Defaults;
import com.example.lefee.ireader.wifitransfer.ServerRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Local books: import TXT from storage, Wi-Fi transfer, caching a whole book. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // 单例跨测试保留了上一个 Application 的数据库，重置之
        java.lang.reflect.Field f = BookRepository.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() {
        ServerRunner.stopServer();
    }

    @Test
    public void txtFoundOnDiskIsAddedToTheShelf() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "novels");
        assertTrue(dir.mkdirs());
        File txt = new File(dir, "三体.txt");
        Files.write(txt.toPath(), "第一章 科学边界\n汪淼觉得……".getBytes(StandardCharsets.UTF_8));

        FileSystemActivity activity = Robolectric.buildActivity(FileSystemActivity.class).setup().get();
        Wait.until(() -> {
            RecyclerView rv = activity.findViewById(R.id.local_book_rv_content);
            return rv != null && rv.getAdapter().getItemCount() == 1;
        });
        assertTrue(activity.mCbSelectAll.isEnabled());
        assertFalse(activity.mBtnAddBook.isEnabled());

        activity.mCbSelectAll.performClick();
        assertEquals("加入书架(1)", activity.mBtnAddBook.getText().toString());
        activity.mBtnAddBook.performClick();

        CollBookBean book = BookRepository.getInstance().getCollBook(FileSystemActivity.bookId(txt));
        assertNotNull(book);
        assertEquals("三体", book.getTitle());
        assertTrue(book.isLocal());
        assertEquals(txt.getAbsolutePath(), book.getCover());
        // 已在书架上的文件不能再勾选
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.mCbSelectAll.isEnabled());
    }

    @Test
    public void wifiUploadLandsInTheBooksFolderAndIsCounted() throws Exception {
        int port = freeWifiPort();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"HomeNet\"");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        WifiBookActivity activity = Robolectric.buildActivity(WifiBookActivity.class).setup().get();
        assertEquals("HomeNet", activity.mTvWifiName.getText().toString());
        assertEquals("http://127.0.0.1:" + port, activity.mTvWifiIp.getText().toString());

        byte[] text = "第一章 凡人\n韩立……".getBytes(StandardCharsets.UTF_8);
        assertEquals(200, upload(port, "凡人修仙传.txt", text));

        Wait.until(() -> activity.load_layout_load_text_number.getText().toString()
                .equals(activity.getString(R.string.wifi_book_count, 1)));
        assertEquals(activity.getString(R.string.shangchaunwanbi), activity.load_layout_load_text.getText().toString());
        File saved = new File(Defaults.getBookDir(), "凡人修仙传.txt");
        assertTrue(saved.exists());
        assertEquals(new String(text, StandardCharsets.UTF_8), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("凡人修仙传", BookRepository.getInstance().getCollBook(FileSystemActivity.bookId(saved)).getTitle());
    }

    @Test
    public void retryAfterJoiningWifiCountsAnUploadOnce() throws Exception {
        int port = freeWifiPort();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());   // 还没连上 Wi-Fi
        WifiBookActivity activity = Robolectric.buildActivity(WifiBookActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.tvRetry.getVisibility());

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        activity.tvRetry.performClick();
        assertEquals(200, upload(port, "a.txt", "第一章".getBytes(StandardCharsets.UTF_8)));
        Wait.until(() -> activity.getString(R.string.shangchaunwanbi).equals(activity.load_layout_load_text.getText().toString()));
        assertEquals(activity.getString(R.string.wifi_book_count, 1), activity.load_layout_load_text_number.getText().toString());
    }

    /** 传书服务换到一个空闲端口 */
    private static int freeWifiPort() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("ireader.wifi.port", String.valueOf(port));
        return port;
    }

    /** 像传书网页那样上传一个文件，返回 HTTP 状态码 */
    private static int upload(int port, String name, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/upload?name="
                + URLEncoder.encode(name, "UTF-8")).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        return conn.getResponseCode();
    }

    @Test
    public void downloadTaskCachesTheChaptersAndTheScreenShowsProgress() {
        TestServer.start();
        List<BookChapterBean> chapters = RemoteRepository.getInstance().getBookChapters("1001", "").blockingGet();
        assertEquals(4, chapters.size());

        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();

        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskName("青灯问剑");
        task.setBookId("1001");
        task.setBookChapters(chapters);
        task.setLastChapter(chapters.size());
        RxBus.getInstance().post(task);

        Wait.until(() -> activity.mRvContent.getChildCount() == 1 && ((TextView) activity.mRvContent.getChildAt(0)
                .findViewById(R.id.download_tv_status)).getText().toString().equals("已完成 4/4"));
        assertEquals(4, ((ProgressBar) activity.mRvContent.getChildAt(0).findViewById(R.id.download_pb_show)).getProgress());
        // 免费章节已缓存；未购买的 VIP 章节（第四章）没有
        for (int i = 0; i < 3; i++) {
            assertTrue(chapters.get(i).getTitle(), BookManager.isChapterCached("1001", chapters.get(i).getTitle()));
            assertTrue(BookManager.getBookFile("1001", chapters.get(i).getTitle()).length() > 0);
        }
        assertFalse(BookManager.isChapterCached("1001", chapters.get(3).getTitle()));
        assertEquals(DownloadTaskBean.STATUS_FINISH, BookRepository.getInstance().getDownloadTaskList().get(0).getStatus());
    }
}
