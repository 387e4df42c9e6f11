/*
 * Requests the device OAID from the miitmdid identifier SDK and forwards it to an AppIdsUpdater.
 * getDeviceIds starts the SDK with this object as the listener and logs the return code. The
 * identifier itself arrives later in OnSupport, which passes it on only when a supplier exists and
 * the device is supported.
 */
package com.example.lefee.ireader.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public OaidHelper(AppIdsUpdater listener){
        _listener = listener;
    }
    public void getDeviceIds(Context cxt)
    {
        long timeCost = System.currentTimeMillis();
        int errCode = CallFromReflect(cxt);
        timeCost = System.currentTimeMillis() - timeCost;
        // Each known return code maps to a log message; any other code logs nothing.
        if(errCode == 1008612)
        {
            LogUtils.e("oaid: 不支持的设备");
        }else if(errCode == 1008613)
        {
            LogUtils.e("oaid: 加载配置文件出错");
        }else if(errCode == 1008611)
        {
            LogUtils.e("oaid: 不支持的设备厂商");
        }else if(errCode == 1008614)
        {
            LogUtils.e("oaid: 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        }else if(errCode == 1008615)
        {
            LogUtils.e("oaid: 反射调用出错");
        }


    }

    private int CallFromReflect(Context cxt)
    {
        return MdidSdkHelper.InitSdk(cxt, true, this);

    }
    //IIdentifierListener回调接口
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {

        // A null supplier or an unsupported device ends here without calling the listener, so
        // callers get no callback in those cases.
        if(_supplier == null)
        {
            LogUtils.e("oaid: OnSupport  IdSupplier == null");
            return;
        }

        if(isSupport == false)
        {
            LogUtils.e("oaid: OnSupport  IdSupplier isSupport == false");
            return;
        }

        String oaid = _supplier.getOAID();
        if(_listener != null){
            _listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater
    {
        void OnIdsAvalid(String ids);
    }
}
