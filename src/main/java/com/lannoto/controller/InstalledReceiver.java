package com.lannoto.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannoto.util.LannoToLog;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class InstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {//判断广播类型,安装软件时触发
            String packageName = intent.getDataString();//获取包名eg:package:com.example.deleted;
            LogUtils.e("packageName == " + packageName);
            try {
                packageName = packageName.split(":")[1];
                String json = PreferencesUtils.getPreferences(App.getContext(), packageName,"");
                Gson gson = new Gson();
                ArrayList<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        new Thread(new Down_runnable(list.get(i), packageName)).start();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    class Down_runnable implements Runnable {
        private String durl;
        private String pkg;

        public Down_runnable(String durl, String pkg) {
            this.pkg = pkg;
            this.durl = durl;
        }

        @Override
        public void run() {
            LannoToNetWorkHelper netWorkHelper = new LannoToNetWorkHelper();
            int responseCode = netWorkHelper.getStatusCodeByGetType(durl);
            LogUtils.e("url == " + durl);

            LannoToLog.d("adslefee SDK", "durlSpection ResponseCode is " + responseCode + "  " + pkg);

        }
    }
}
