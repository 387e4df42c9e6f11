/*
 * Displays comment text in which each run from 《 to the next 》 becomes a clickable title. setText
 * walks the string, appending plain runs as they are and wrapping each bracketed title in a
 * Clickable span. The span is painted in the light_coffee color without an underline. When it is
 * tapped, it strips the brackets and opens AboutWebviewActivity only if the bare title equals one
 * of two string resources.
 */
package com.example.lefee.ireader.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.activity.AboutWebviewActivity;

/**
 * @desc 书籍评论内容的文本
 */

public class BookCommentContentTextView extends AppCompatTextView {
    public BookCommentContentTextView(Context context) {
        this(context,null);
    }

    public BookCommentContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BookCommentContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

 /**
  * This overloads TextView's setText rather than replacing it, so it runs only for String-typed
  * arguments. Example: 读《A》和《B》 appends 读, a span for 《A》, then 和, a span for 《B》, and finally an
  * empty remainder. An 《 with no later 》 ends the loop, and the rest is appended as plain text.
  */
 public void setText(String text){
        /**
         * 通过String.indexOf()找到指定子串中第一次出现的位置，index从零开始。
         * 如果指定子串不存在，返回-1。
         * 如果真为第一个则下标为0，这个0便于if判断。
         */
        int start = -1;
    int end = -1;
    // Old content is cleared because everything below is added with append.
    super.setText("");
    while((start = text.indexOf("《"))>=0 && ((end = text.indexOf("》", start))>=0)){
        append(text.substring(0, start));
        // Pre-incrementing end moves it past the 》, so the substring and the span length end-start
        // include both brackets, and the next cut starts right after the title.
        SpannableString spannableString = new SpannableString(text.substring(start, ++end));
        spannableString.setSpan(new Clickable(spannableString.toString()),0,end-start,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(spannableString);//主要用于在现有文本的末尾追加内容。
        // Without LinkMovementMethod the spans would still be drawn, but taps would not reach
        // onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        text=text.substring(end);
    }
    append(text.substring(0));
        }
    class Clickable extends ClickableSpan{
        private String name;
        public Clickable(String name){
            this.name = name;
        }

        /**
         * 自定义显示样式
         * @param ds ds
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            //修改颜色
            ds.setColor(ContextCompat.getColor(getContext(), R.color.light_coffee));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            //点击事件
            //去掉书名号后与协议名称比较

            String dealName = name.replaceAll("》","").replaceAll("《","");
            // Brackets were stripped above, so the comparison is against the bare titles held in
            // the two string resources; any other title does nothing when tapped.
            if(dealName.equals(getContext().getResources().getString(R.string.yinsibaohu)) || dealName.equals(getContext().getResources().getString(R.string.yonghufuwu))){
                AboutWebviewActivity.startActivity(getContext(), dealName);
            }
        }
    }
}
