/*
 * Binds MyCollect.DataBean items to rows showing title and time. appendItems adds later pages to
 * the list given at construction.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.MyCollect;

import java.util.List;

/**
 * 我的 - 我的收藏 适配器
 *
 */
public class MyCollectAdapter extends BaseQuickAdapter<MyCollect.DataBean, BaseViewHolder> {

    private List<MyCollect.DataBean> items;

    public MyCollectAdapter( int layoutResId, @Nullable List<MyCollect.DataBean> data ) {
        super(layoutResId, data);

        items = data;
    }

    @Override
    protected void convert( BaseViewHolder helper, MyCollect.DataBean item) {
        helper.setText(R.id.tv_yw_title, item.getTitle());
        helper.setText(R.id.tv_yw_time, item.getTime());
    }
    /**
     * Inserts after the current end and notifies only that range, so an empty batch adds no rows.
     */
    public void appendItems ( List<MyCollect.DataBean> data ) {

        int index = items.size();
        items.addAll(index, data);
        this.notifyItemRangeInserted(index, data.size());

    }

}
