/*
 * A button the user can drag with a finger that still reports taps. Touch down records the raw
 * screen point. Each move shifts the view's bounds by the finger's change. On release, a net shift
 * of 3 pixels or more on either axis stores the new position in RelativeLayout margins; anything
 * smaller is treated as a click.
 */
package com.example.lefee.ireader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

public class DraggingButton extends AppCompatButton {

    /**
     * Raw screen coordinates. lastX/lastY change on every move, while start/end only mark the
     * gesture's ends for the drag-or-tap test.
     */
    private int lastX,lastY,startX,startY,endX,endY;
    /**
     * Bounds from the latest move, reused on release as the left and top margins.
     */
    private int mLeft, mTop, mRight, mBottom ;
    OnClickListener clickListener = null;

    public DraggingButton(Context context) {
        super(context);
    }

    public DraggingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //暴露自定义的点击事件
    public interface OnClickListener{
        public void onClick(View v);
    }
    /**
     * Overload taking this class's own interface; it is called only for taps.
     */
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取到手指处的横坐标和纵坐标
        int action = event.getAction();
        // Raw coordinates are used because the view moves under the finger, so view-relative
        // values would shift between events.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                startX = x;
                lastY = y;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算手指移动了多少
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // 在当前left、top、right、bottom的基础上加上偏移量
                mLeft = getLeft() + offsetX;
                mTop = getTop() + offsetY;
                mRight = getRight() + offsetX;
                mBottom = getBottom() + offsetY;
                // layout() moves the view at once, but the next layout pass would undo it, so
                // release saves the position in the layout params.
                layout(mLeft, mTop, mRight, mBottom);

                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                endX = x;
                endY = y;
                // 移动超过阈值视为拖动，否则视为点击
                if (Math.abs(endX - startX) >= 3 || Math.abs(endY - startY) >= 3) {
                    // The cast fails unless the parent is a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)this.getLayoutParams();
                    layoutParams.setMargins(mLeft,mTop,0,0);

                    int w = this.getMeasuredWidth();
                    int h = this.getMeasuredHeight();
                    layoutParams.width = w;
                    layoutParams.height = h;

                    this.setLayoutParams(layoutParams);
                } else {
                    // performClick also fires any listener set through the inherited View setter.
                    this.performClick();
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }

                }
                break;
        }
        // 点击事件已被当前View消费
        return true;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

}
