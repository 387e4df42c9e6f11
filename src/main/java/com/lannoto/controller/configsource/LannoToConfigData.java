/*
 * Holds one configuration entry, made of extra settings, a ration list, a browser list and a
 * country code. It is the value type of the LannoToConfigCenter caches. The constructor creates an
 * empty extra and an empty ration list, but browserList stays null until set. Setters replace
 * references as given, null included.
 */
package com.lannoto.controller.configsource;

import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;

import java.util.ArrayList;
import java.util.List;

public class LannoToConfigData {
    private LannoToExtra extra = null;
    private ArrayList<LannoToRation> rationList = null;
    private List<String> browserList = null;
    private String countryCode = "";

    public LannoToConfigData(){
        this.extra = new LannoToExtra();
        this.rationList = new ArrayList<LannoToRation>();
    }

    public LannoToExtra getExtra() {
        return extra;
    }

    public void setExtra(LannoToExtra extra) {
        this.extra = extra;
    }

    public ArrayList<LannoToRation> getRationList() {
        return rationList;
    }
    public void setRationList(ArrayList<LannoToRation> rationList) {
        this.rationList = rationList;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<String> getBrowserList() {
        return browserList;
    }

    public void setBrowserList(List<String> browserList) {
        this.browserList = browserList;
    }
}
