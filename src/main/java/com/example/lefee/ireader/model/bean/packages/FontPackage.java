package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.FontBean;

import java.util.List;

/** 可下载的阅读字体 */
public class FontPackage extends BaseBean {
    private List<FontBean> font_list;

    public List<FontBean> getFont_list() { return font_list; }
}
