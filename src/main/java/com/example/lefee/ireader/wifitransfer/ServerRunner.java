package com.example.lefee.ireader.wifitransfer;

import android.content.Context;

import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.WifiBookLoadingMessage;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.ui.activity.FileSystemActivity;
import com.example.lefee.ireader.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import fi.iki.elonen.NanoHTTPD;

/**
 * WiFi 传书：在本机起一个 HTTP 服务（NanoHTTPD，端口见 Defaults），同一网络的浏览器打开 http://ip:port
 * 选择 TXT 上传。每个文件以 POST /upload?name=文件名 发送（请求体即文件内容），存入 Defaults.getBookDir()
 * 并加入书架；上传开始/完成/失败以 WifiBookLoadingMessage 0/1/2 通知传书页面。
 */
public class ServerRunner {
    private static FileServer sServer;

    public static synchronized void startServer(Context context) {
        if (sServer != null && sServer.isAlive()) return;
        sServer = new FileServer(Defaults.getPort());
        try {
            sServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        } catch (IOException e) {
            LogUtils.e(e);
            sServer = null;
        }
    }

    public static synchronized void stopServer() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    private static class FileServer extends NanoHTTPD {
        private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>WiFi传书</title></head><body>"
                + "<h3>WiFi传书</h3><p>选择 TXT 文件上传到手机书架</p>"
                + "<input type=\"file\" id=\"f\" accept=\".txt\" multiple><ul id=\"l\"></ul><script>"
                + "document.getElementById('f').onchange=function(){var fs=this.files,i=0;(function next(){"
                + "if(i>=fs.length)return;var f=fs[i++],li=document.createElement('li');li.textContent=f.name+' 上传中…';"
                + "document.getElementById('l').appendChild(li);var x=new XMLHttpRequest();"
                + "x.open('POST','/upload?name='+encodeURIComponent(f.name));"
                + "x.onloadend=function(){li.textContent=f.name+(x.status==200?' 上传完毕':' 上传失败');next();};"
                + "x.send(f);})();};</script></body></html>";

        FileServer(int port) {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            if (Method.POST.equals(session.getMethod()) && "/upload".equals(session.getUri())) {
                return upload(session);
            }
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", PAGE);
        }

        private Response upload(IHTTPSession session) {
            List<String> names = session.getParameters().get("name");
            String name = names == null || names.isEmpty() ? "" : new File(names.get(0)).getName();
            if (!name.toLowerCase(Locale.ROOT).endsWith(".txt")) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "只支持TXT文件");
            }
            RxBus.getInstance().post(new WifiBookLoadingMessage(0));
            File dir = Defaults.getBookDir();
            dir.mkdirs();
            File file = new File(dir, name);
            InputStream in = session.getInputStream();   // 连接的输入流，不能关
            try (OutputStream out = new FileOutputStream(file)) {
                long left = Long.parseLong(session.getHeaders().get("content-length"));
                byte[] buf = new byte[8192];
                while (left > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) throw new IOException("上传中断");
                    out.write(buf, 0, n);
                    left -= n;
                }
            } catch (IOException | RuntimeException e) {
                LogUtils.e(e);
                file.delete();
                RxBus.getInstance().post(new WifiBookLoadingMessage(2));
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "上传失败");
            }
            BookRepository.getInstance().saveCollBook(FileSystemActivity.convertCollBook(file));
            RxBus.getInstance().post(new WifiBookLoadingMessage(1));
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "上传完毕");
        }
    }
}
