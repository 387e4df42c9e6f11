/*
 * Wraps a single AboutVersion value in a BaseBean subclass. Plain accessors store and return it
 * with no checks.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.bean.BaseBean;

public class AboutVersionPackage extends BaseBean {

    private AboutVersion VersionCheck;

    public AboutVersion getVersionCheck() {
        return VersionCheck;
    }

    public void setVersionCheck(AboutVersion versionCheck) {
        VersionCheck = versionCheck;
    }
}
