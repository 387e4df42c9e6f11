// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout, not on Maven Central) TabView: own code.
// One tab: a centred TextView; checked state switches the title colour and the background drawable state.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout implements ITabView, Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private final TextView mTitleView;
    private TabTitle mTitle = new TabTitle.Builder().build();
    private boolean mChecked;

    public TabView(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        setClickable(true);
    }

    public TabView setTitle(TabTitle title) {
        if (title != null) mTitle = title;
        mTitleView.setText(mTitle.content);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitle.textSize);
        refreshColor();
        return this;
    }

    @Override
    public TabTitle getTitle() {
        return mTitle;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refreshDrawableState();
        refreshColor();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }

    private void refreshColor() {
        mTitleView.setTextColor(mChecked ? mTitle.colorSelected : mTitle.colorNormal);
    }
}
