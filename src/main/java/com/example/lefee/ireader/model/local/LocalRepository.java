package com.example.lefee.ireader.model.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.model.bean.packages.BillboardPackage;
import com.google.gson.Gson;

/**
 * 本地缓存的网络数据（排行榜列表），以 json 存于 SharedPreferences
 */
public class LocalRepository {
    private static final String PREF_NAME = "IReader_local_cache";
    private static final String SHARED_SAVE_BILLBOARD = "billboard";
    private static volatile LocalRepository sInstance;
    private final SharedPreferences mPrefs;

    private LocalRepository() {
        mPrefs = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static LocalRepository getInstance() {
        if (sInstance == null) {
            synchronized (LocalRepository.class) {
                if (sInstance == null) {
                    sInstance = new LocalRepository();
                }
            }
        }
        return sInstance;
    }

    public void saveBillboardPackage(BillboardPackage bean) {
        mPrefs.edit().putString(SHARED_SAVE_BILLBOARD, new Gson().toJson(bean)).apply();
    }

    public BillboardPackage getBillboardPackage() {
        String json = mPrefs.getString(SHARED_SAVE_BILLBOARD, null);
        return json == null ? null : new Gson().fromJson(json, BillboardPackage.class);
    }
}
