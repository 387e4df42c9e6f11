package com.lannoto.controller;

import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigData;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class LannoToRationManager {
    LannoToConfigCenter configCenter;
    LannoToConfigData configData;
    ArrayList<LannoToRation> rationList = null;
    ArrayList<ArrayList<LannoToRation>> group_rationlist_init;
    ArrayList<ArrayList<LannoToRation>> group_rationlist;


    int adfType = -1;
    int curPriority = -1;
    LannoToRation activeRation = null;
    int clickOptimizeType;
    int typeSize = 0;
    int lastWeightType = -1;
    int lastWeightPriority = -1;

    boolean isClickOptimize = false;

    public LannoToRationManager(LannoToConfigCenter configCenter) {
        if (null != configCenter) {
            this.configCenter = configCenter;
            initConfigData(configCenter);
        }
    }

    ArrayList<LannoToRation> tempRationList = null;

    public void initConfigData(LannoToConfigCenter adslefeeConfigCenter) {

        if (null == adslefeeConfigCenter || null == adslefeeConfigCenter.adslefeeConfigDataList) {
            return;
        }
        if (adslefeeConfigCenter.getAdType() == 2) {
            configData = adslefeeConfigCenter.adslefeeConfigDataList.getCurConfigData();
        } else {
            configData = adslefeeConfigCenter.adslefeeConfigDataList.getFreshConfigData(true);
        }
        if (configData != null) {
            rationList = configData.getRationList();
            LannoToExtra extra = configData.getExtra();
            if (extra != null) {
                adfType = extra.fn;
                isClickOptimize = extra.oz == 1 ? true : false;
            }
            typeSize = getTypeGroupCount(rationList);
            clickOptimizeType = -1;
        }


        if (rationList == null) {
            return;
        }
        Collections.sort(rationList, new Comparator<LannoToRation>() {
            @Override
            public int compare(LannoToRation lhs, LannoToRation rhs) {

                if (rhs.priority > lhs.priority) {
                    return -1;
                } else
                    return 1;
            }
        });
        group_rationlist_init = LannoToRationManager.getListByGroup(rationList);
    }

    private int getTypeGroupCount(ArrayList<LannoToRation> rationList) {
        Map<String, String> map = new HashMap<String, String>();
        if (null != rationList) {
            for (LannoToRation adslefeeRation : rationList) {
                if (null != adslefeeRation) {
                    map.put(adslefeeRation.nwid + "", adslefeeRation.nwid + "");
                }
            }
        }
        return map.size();
    }


    /**
     * 判断是否有可请求的广告
     */
    public boolean isHaveValidRations() {
        try {
            return (rationList != null && rationList.size() > 0);
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK","rationManager isHaveValidRations err:"+e);
            return false;
        }
    }

    public LannoToRation getNextRation(boolean reset) throws Exception {
       return  getNextRation(reset,false);
    }

    public LannoToRation getNextRation(boolean reset,boolean isFirst) throws Exception {
        if (reset) {
            activeRation = null;

            group_rationlist = null;
            group_rationlist = new ArrayList<>(group_rationlist_init);
            for (int i = 0; i < group_rationlist_init.size(); i++) {
                group_rationlist.remove(i);
                ArrayList<LannoToRation> ls = group_rationlist_init.get(i);
                ArrayList<LannoToRation> templs = new ArrayList<LannoToRation>(ls);
                group_rationlist.add(i, templs);
            }
            lastWeightType = -1;
            lastWeightPriority = -1;
            curPriority = -1;
        }
        for (int i = 0; i < group_rationlist.size(); i++) {
            for (int mm = 0; mm < group_rationlist.get(i).size(); mm++) {
                LannoToRation temp = group_rationlist.get(i).get(mm);
            }
        }

        if (isClickOptimize && reset) {
            if (activeRation != null) {
                clickOptimizeType = activeRation.nwid;
            }
        }

        if (group_rationlist.size() <= 0) {
            return null;
        } else {
            tempRationList = new ArrayList<LannoToRation>(group_rationlist.get(0));
            if (activeRation != null) {
                tempRationList.remove(activeRation);
                group_rationlist.get(0).remove(activeRation);
            }
            if (tempRationList.size() == 0) {
                group_rationlist.remove(0);
                lastWeightType = -1;
                lastWeightPriority = -1;
                curPriority = -1;
                return getNextRation(false,false);
            }
            int tempSum = 0;
            for (int i = 0; i < tempRationList.size(); i++) {
                LannoToRation temp = tempRationList.get(i);
                if ((temp.nwid != clickOptimizeType) || (rationList.size() == 1) || (typeSize == 1)) {
                    tempSum += (int) temp.weight;
                }
            }

            activeRation = getNextRationByWeight(tempRationList, tempSum);

            lastWeightType = activeRation.nwid;
            lastWeightPriority = activeRation.priority;
            return activeRation;
        }
    }

    private static ArrayList<ArrayList<LannoToRation>> getListByGroup(ArrayList<LannoToRation> list) {
        ArrayList<ArrayList<LannoToRation>> mLists = new ArrayList<ArrayList<LannoToRation>>();
        Map<Integer, Object> hashMap = new TreeMap<Integer, Object>();

        for (LannoToRation bean : list) {
            if (hashMap.containsKey(bean.priority)) {
                ArrayList<LannoToRation> temp = (ArrayList<LannoToRation>) hashMap.get(bean.priority);
                temp.add(bean);
                ArrayList<LannoToRation> m = new ArrayList<LannoToRation>();
                m.add(bean);
                hashMap.put(bean.priority, temp);

            } else {
                ArrayList<LannoToRation> b = new ArrayList<LannoToRation>();
                b.add(bean);
                hashMap.put(bean.priority, b);
            }
        }

        Iterator<Map.Entry<Integer, Object>> it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> entry = it.next();
            mLists.add((ArrayList<LannoToRation>) entry.getValue());
        }
        return mLists;
    }

    private LannoToRation getNextRationByWeight(
            ArrayList<LannoToRation> rations, int sum_of_weights) {
        int dart = nextDart(sum_of_weights);
        LannoToLog.d_developer("adslefee SDK","rotate by Weight");
        LannoToLog.d_developer("adslefee SDK","dart is <" + dart + "> of <" + sum_of_weights + ">");

        int ceiling = 0;
        for (LannoToRation ration : rations) {
            ceiling += (int) ration.weight;
            if (ceiling >= dart) {

                return ration;
            }
        }

        return null;
    }

    private LannoToRation getNextRationByPriority(ArrayList<LannoToRation> rations, int priority) {
        LannoToLog.d_developer("adslefee SDK","rotate by Priority");
        LannoToLog.d_developer("adslefee SDK","curPriority is:" + priority);

        for (LannoToRation ration : rations) {
            if (ration.priority > priority) {

                return ration;
            }
        }

        return null;
    }

    private int nextDart(int sum_of_weights) {
        if (sum_of_weights <= 0) {
            return 0;
        }
        Random generator = new Random();
        return Math.abs(generator.nextInt()) % sum_of_weights + 1;
    }
}
