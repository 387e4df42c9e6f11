package com.example.lefee.ireader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.LinkLabelBean;
import com.example.lefee.ireader.utils.StringUtils;

import java.util.List;

/**
 * 阅读喜好标签: "名称,编号" 为可选标签; 不带编号的为分组标题 (类型 99, 占满一行)
 */
public class LinkLabelAdapter extends RecyclerView.Adapter<LinkLabelAdapter.Holder> {
    private static final int TYPE_TITLE = 99;
    private final Context mContext;
    private final List<LinkLabelBean> mList;

    public LinkLabelAdapter(Context context, List<LinkLabelBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getStr().split(",").length > 1 ? 0 : TYPE_TITLE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_link_label, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LinkLabelBean bean = mList.get(position);
        TextView tv = holder.label;
        if (getItemViewType(position) == TYPE_TITLE) {
            // 标识1 男生, 标识2 女生
            tv.setText(StringUtils.setTextLangage(bean.getStr().endsWith("1") ? "男生" : "女生"));
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setOnClickListener(null);
            return;
        }
        tv.setText(StringUtils.setTextLangage(bean.getStr().split(",")[0]));
        tv.setSelected(bean.isSelect());
        tv.setTextColor(bean.isSelect() ? Color.WHITE : Color.parseColor("#666666"));
        tv.setBackgroundColor(bean.isSelect() ? Color.parseColor("#FF6A4C") : Color.parseColor("#F2F2F2"));
        tv.setOnClickListener(v -> {
            bean.setSelect(!bean.isSelect());
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.link_label_tv);
        }
    }
}
