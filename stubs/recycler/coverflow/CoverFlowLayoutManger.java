// Stand-in for RecyclerCoverFlow's layout manager (recycler.coverflow, not on Maven Central): own code.
// A horizontal row whose items shrink the further they are from the centre; scrollToPosition centres the item,
// and the item that comes to rest in the centre is reported through OnSelected.
package recycler.coverflow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CoverFlowLayoutManger extends LinearLayoutManager {

    public interface OnSelected {
        void onItemSelected(int position);
    }

    private static final float MIN_SCALE = 0.8f;

    private OnSelected mSelectedListener;
    private int mPendingCenter = RecyclerView.NO_POSITION;
    private int mLastSelected = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnSelectedListener(OnSelected listener) {
        mSelectedListener = listener;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingCenter = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (state.isPreLayout()) return;
        if (mPendingCenter != RecyclerView.NO_POSITION) {
            View v = findViewByPosition(mPendingCenter);
            mPendingCenter = RecyclerView.NO_POSITION;
            if (v != null) {
                int dx = (getDecoratedLeft(v) + getDecoratedRight(v)) / 2 - getWidth() / 2;
                if (dx != 0) super.scrollHorizontallyBy(dx, recycler, state);
            }
        }
        transformChildren();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        checkSelected();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** 离中心越远缩得越小 */
    private void transformChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) continue;
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float width = Math.max(1, getDecoratedMeasuredWidth(child));
            float f = Math.min(1f, Math.abs(childCenter - center) / width);
            float scale = 1f - (1f - MIN_SCALE) * f;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /** 居中的条目变化时回调 */
    void checkSelected() {
        View centerView = findCenterView();
        if (centerView == null) return;
        int position = getPosition(centerView);
        if (position != mLastSelected) {
            mLastSelected = position;
            if (mSelectedListener != null) mSelectedListener.onItemSelected(position);
        }
    }

    private View findCenterView() {
        View best = null;
        int bestDist = Integer.MAX_VALUE;
        int center = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) continue;
            int dist = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center);
            if (dist < bestDist) {
                bestDist = dist;
                best = child;
            }
        }
        return best;
    }
}
