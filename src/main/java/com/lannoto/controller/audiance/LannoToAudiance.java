package com.lannoto.controller.audiance;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LannoToAudiance {
    LannoToConfigInterface adslefeeConfigInterface;
    Handler mHandler;

    public LannoToAudiance(LannoToConfigInterface adslefeeConfigInterface) {
        this.adslefeeConfigInterface = adslefeeConfigInterface;
        if (adslefeeConfigInterface != null) {
            mHandler = adslefeeConfigInterface.getHandler();
        }
    }

    public void sendAudiance() {
        LannoToLog.d_developer("adslefee SDK", "sendAudiance start");
        if (adslefeeConfigInterface == null) {
            LannoToLog.i("adslefee SDK", "adslefeeAudiance sendAudiance adslefeeConfigInterface is null");
            return;
        }
        final LannoToConfigCenter configCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
        if (configCenter == null) {
            LannoToLog.e("adslefee SDK", "configCenter is null");
            return;
        }
        WeakReference<Activity> activityReference = adslefeeConfigInterface.getActivityReference();
        if (activityReference == null) return;
        final Activity activity = activityReference.get();
        if (activity == null) return;
        startLocationAndGeocode(0);
    }

    
    public void startLocationAndGeocode(int geocode) {
        try {
            if (adslefeeConfigInterface == null) {
                LannoToLog.i("adslefee SDK", "adslefeeConfigServiceSource  startLocationAndGeocode adslefeeConfigInterface is null");
                return;
            }
            final LannoToConfigCenter configCenter = adslefeeConfigInterface.getadslefeeConfigCenter();
            if (configCenter == null) {
                LannoToLog.e("adslefee SDK", "configCenter is null");
                return;
            }
            WeakReference<Activity> activityReference = adslefeeConfigInterface.getActivityReference();
            if (activityReference == null) return;
            Activity activity = activityReference.get();
            if (activity == null) return;
            Location location = null;

            LocationManager locationManager = (LocationManager) activity
                    .getSystemService(Context.LOCATION_SERVICE);
            try {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                LannoToLog.e("adslefee SDK", e.getMessage() + "");
            }
            try {
                if (location == null) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                LannoToUtil.requestLocationUpdates(activity, mHandler, configCenter);
            } catch (Exception e) {
                LannoToLog.e("adslefee SDK", e.getMessage() + "");
            }

            if (location == null) {
                LannoToLog.e("adslefee SDK", "locati  on is null");
                return;

            }
            String saveStr = location.getLatitude() + ","
                    + location.getLongitude();
            LannoToLog.e("adslefee SDK", "Location success latitudeAndlongitude-->" + saveStr);

            configCenter.setLatitudeAndlongitude(saveStr);
            if (geocode == 0) return;
            String urlString = "http://maps.google.com/maps/api/geocode/json?latlng="
                    + saveStr + "&sensor=false&language=zh-cn";
            LannoToNetWorkHelper netWorkHelper = new LannoToNetWorkHelper(5000);
            String content = netWorkHelper.getContentByGetType(urlString);
            if (TextUtils.isEmpty(content)) {
                LannoToLog.e("adslefee SDK", "adslefee geocode fail");
                return;
            }
            String countryCode = parseCountryCodeJsonString(content);
            if (!TextUtils.isEmpty(countryCode)) {
                configCenter.setCountryCode(countryCode);
            }
            String cityName = parseCityJsonString(content);
            if (!TextUtils.isEmpty(cityName)) {
                configCenter.setCityName(cityName);
            }
        } catch (Exception e) {
            LannoToLog.w("adslefee SDK", "startLocationAndGeocode is Exception", e);
        }
    }

    private String parseCityJsonString(String googleResult) {
        String city = "";
        String state = "";
        try {
            JSONObject jsonObject = new JSONObject(googleResult);

            JSONArray resultArray = jsonObject.getJSONArray("results");

            JSONObject addressComponents = resultArray.getJSONObject(0);
            JSONArray addrArray = addressComponents.getJSONArray("address_components");

            for (int i=0; i<addrArray.length(); i++) {
                JSONObject aComponent = addrArray.getJSONObject(i);
                JSONArray subTypesArray = aComponent.getJSONArray("types");
                String type = subTypesArray.getString(0);
                if (type.equals("locality")) {
                    city = aComponent.getString("long_name");
                } else if (type.equals("administrative_area_level_1")) {
                    state = aComponent.getString("long_name");
                }
            }
        } catch (JSONException e) {
            LannoToLog.e("adslefee SDK", "Caught JSONException in parseCityJsonString()", e);
            return "";
        }

        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(state)) {
            return "";
        } else {
            return state + "," + city;
        }
    }

    private String parseCountryCodeJsonString(String googleResult) {
        String countryCode = "";
        try {
            JSONObject jsonObject = new JSONObject(googleResult);
            JSONArray resultArray = jsonObject.getJSONArray("results");

            JSONObject addressComponents = resultArray.getJSONObject(0);
            JSONArray addrArray = addressComponents.getJSONArray("address_components");
            for (int i=0; i<addrArray.length(); i++) {
                JSONObject aComponent = addrArray.getJSONObject(i);
                JSONArray subTypesArray = aComponent.getJSONArray("types");
                if (subTypesArray.length() > 1) {
                    String type = subTypesArray.getString(1);
                    if (type.equals("political")) {
                        countryCode = aComponent.getString("short_name");
                    }
                }
            }
        } catch (JSONException e) {
            LannoToLog.e("adslefee SDK", "Caught JSONException in parseCityJsonString()", e);
            return "";
        }

        if (TextUtils.isEmpty(countryCode)) {
            return "";
        } else {
            return countryCode.toLowerCase();
        }
    }
}
