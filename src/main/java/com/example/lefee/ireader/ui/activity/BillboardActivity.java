package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.RankingBean;
import com.example.lefee.ireader.model.bean.packages.BillboardPackage;
import com.example.lefee.ireader.presenter.BillboardPresenter;
import com.example.lefee.ireader.presenter.contract.BillboardContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜总览：男生榜、女生榜，点击进入榜单的书
 */
public class BillboardActivity extends BaseMVPActivity<BillboardContract.Presenter> implements BillboardContract.View {

    @BindView(R.id.billboard_rl_refresh)
    RefreshLayout mRlRefresh;
    @BindView(R.id.billboard_elv_boy)
    ExpandableListView mElvBoy;
    @BindView(R.id.billboard_elv_girl)
    ExpandableListView mElvGirl;

    private final BillboardAdapter mBoyAdapter = new BillboardAdapter();
    private final BillboardAdapter mGirlAdapter = new BillboardAdapter();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BillboardActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_billboard;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.paihangbang);
    }

    @Override
    protected BillboardContract.Presenter bindPresenter() {
        return new BillboardPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mElvBoy.setAdapter(mBoyAdapter);
        mElvGirl.setAdapter(mGirlAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mElvBoy.setOnGroupClickListener((parent, v, groupPosition, id) -> openBill(mBoyAdapter.getGroup(groupPosition)));
        mElvGirl.setOnGroupClickListener((parent, v, groupPosition, id) -> openBill(mGirlAdapter.getGroup(groupPosition)));
        mRlRefresh.setOnReloadingListener(() -> mPresenter.loadBillboardList());
    }

    private boolean openBill(RankingBean bean) {
        OtherBillBookActivity.startActivity(this, bean.getRanking_id(), bean.getRanking_name());
        return true;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRlRefresh.showLoading();
        mPresenter.loadBillboardList();
    }

    @Override
    public void finishRefresh(BillboardPackage beans) {
        if (beans == null || (isEmpty(beans.getMale()) && isEmpty(beans.getFemale()))) {
            mRlRefresh.showEmpty();
            return;
        }
        mBoyAdapter.refresh(beans.getMale());
        mGirlAdapter.refresh(beans.getFemale());
        mRlRefresh.showFinish();
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    @Override
    public void showError() {
        mRlRefresh.showError();
    }

    @Override
    public void complete() {
    }

    /**
     * 只有一级的榜单列表
     */
    static class BillboardAdapter extends BaseExpandableListAdapter {
        private final List<RankingBean> mGroups = new ArrayList<>();

        void refresh(List<RankingBean> groups) {
            mGroups.clear();
            if (groups != null) {
                mGroups.addAll(groups);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public RankingBean getGroup(int groupPosition) {
            return mGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(StringUtils.setTextLangage(getGroup(groupPosition).getRanking_name()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
