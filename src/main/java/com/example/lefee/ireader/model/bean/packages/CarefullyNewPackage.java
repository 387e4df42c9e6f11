/*
 * Holds CarefullyPackage sections as one ordered list, CareModuleList, instead of the fixed named
 * fields used by CarefullyBookPackage. The list is null until set.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;

import java.util.List;

public class CarefullyNewPackage extends BaseBean {

    private List<CarefullyPackage> CareModuleList;

    public List<CarefullyPackage> getCareModuleList() {
        return CareModuleList;
    }

    public void setCareModuleList(List<CarefullyPackage> careModuleList) {
        CareModuleList = careModuleList;
    }

}
