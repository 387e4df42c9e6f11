package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.NetworkDiagnosisBean;
import com.example.lefee.ireader.ui.base.BaseActivity;
import com.example.lefee.ireader.utils.Constant;
import com.example.lefee.ireader.utils.NetworkUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络诊断: 本机网络状态 + 连接应用服务器并测下载速度
 */
public class NetworkDiagnosisActivity extends BaseActivity {
    private TextView mTextView_result;
    private Button mButton_start;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NetworkDiagnosisActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_network_diagnosis;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        getSupportActionBar().setTitle("");
        return "网络诊断";
    }

    @Override
    protected void initWidget() {
        mTextView_result = findViewById(R.id.network_result);
        mButton_start = findViewById(R.id.network_start);
    }

    @Override
    protected void initClick() {
        mButton_start.setOnClickListener(v -> diagnose());
    }

    @Override
    protected void processLogic() {
        diagnose();
    }

    private void diagnose() {
        if (!NetworkUtils.isConnected()) {
            mTextView_result.setText("网络未连接，请检查网络设置");
            return;
        }
        mButton_start.setEnabled(false);
        mTextView_result.setText("网络已连接\n正在连接服务器…");
        addDisposable(Single.fromCallable(this::download)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mButton_start.setEnabled(true);
                    mTextView_result.setText(String.format("网络已连接\n服务器连接正常\n下载 %d 字节，速度 %.1f KB/s",
                            bean.totalByte, bean.speed));
                }, e -> {
                    mButton_start.setEnabled(true);
                    mTextView_result.setText("网络已连接\n无法连接服务器，请稍后重试");
                }));
    }

    // 读取服务器首页，按字节数和耗时算速度
    private NetworkDiagnosisBean download() throws Exception {
        NetworkDiagnosisBean bean = new NetworkDiagnosisBean();
        long start = SystemClock.elapsedRealtime();
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("ireader.api.url", Constant.API_BASE_URL)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            conn.getResponseCode();
            InputStream is = conn.getErrorStream() != null ? conn.getErrorStream() : conn.getInputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bean.hadfinishByte += len;
            }
            is.close();
        } finally {
            conn.disconnect();
        }
        bean.totalByte = bean.hadfinishByte;
        long ms = Math.max(1, SystemClock.elapsedRealtime() - start);
        bean.speed = bean.totalByte / 1024d / (ms / 1000d);
        return bean;
    }
}
