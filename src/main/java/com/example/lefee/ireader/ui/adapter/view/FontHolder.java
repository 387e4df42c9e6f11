/*
 * Binds one font entry in a list, showing its name in that font when its .ttf file can be loaded
 * and drawing the row in the unselected style. onBind always resets the background and text color,
 * so setChecked must run after onBind to highlight the selected row.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.FontBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.FontFileDownloader;
import com.example.lefee.ireader.utils.StringUtils;

import java.io.File;

public class FontHolder extends ViewHolderImpl<FontBean> {

    private TextView mTextView;

    @Override
    public void initView() {
        mTextView = (TextView) findById(R.id.font_tv);
    }

    @Override
    public void onBind(FontBean data, int pos) {
        mTextView.setText(StringUtils.setTextLangage(data.getName()));
        try {
            FontFileDownloader fontFileDownloader = new FontFileDownloader(App.getContext());
            // The file name is the font name plus ".ttf", so a font named "Song" is looked up as
            // "Song.ttf" under the lefeebook_font/ folder.
            File crDir1 = fontFileDownloader.getFontTTF("lefeebook_font/", data.getName() +".ttf");
            Typeface tf = Typeface.createFromFile(crDir1);
            mTextView.setTypeface(tf);
        }catch (Exception e){
            // If locating or loading the file throws, the row falls back to the default typeface
            // and still renders its name.
            mTextView.setTypeface(Typeface.DEFAULT);
        }
        mTextView.setBackgroundResource(R.drawable.font_textview_white__border);
        mTextView.setTextColor(getContext().getResources().getColor(R.color.nb_read_menu_text));
    }

    public void setChecked(){
        // This style lasts only until the next onBind on this holder, which restores the white
        // border and menu text color.
        mTextView.setBackgroundResource(R.drawable.font_textview_red__border);
        mTextView.setTextColor(Color.parseColor("#CC4A48"));
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_font_bg ;
    }
}
