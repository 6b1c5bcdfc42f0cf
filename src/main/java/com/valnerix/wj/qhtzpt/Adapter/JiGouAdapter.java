/*
 * Binds JiGouGson.DataBean items to rows of the layout passed to the constructor, filling one text
 * view with the item's title and the other with its time.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.JiGouGson;

import java.util.List;

public class JiGouAdapter extends BaseQuickAdapter<JiGouGson.DataBean, BaseViewHolder> {
    public JiGouAdapter( int layoutResId, @Nullable List<JiGouGson.DataBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert( BaseViewHolder helper, JiGouGson.DataBean item ) {

        helper.setText(R.id.tv_yw_title, item.getTitle());
        helper.setText(R.id.tv_yw_time, item.getTime());
    }
}
