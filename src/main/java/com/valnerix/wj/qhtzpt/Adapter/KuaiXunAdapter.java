/*
 * Binds KuaiXunGson.DataBean items to rows with a headline and an add time. The headline shows the
 * item's title, or its content when the title is rejected by the check in convert.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.b_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.KuaiXunGson;

import java.util.List;

/**
 * 快讯适配器
 */
public class KuaiXunAdapter extends BaseQuickAdapter<KuaiXunGson.DataBean, BaseViewHolder> {

    public KuaiXunAdapter ( int layoutResId, @Nullable List<KuaiXunGson.DataBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert( BaseViewHolder helper, KuaiXunGson.DataBean item ) {

        // When b_2.a returns true for the title, the content is shown in its place; otherwise the
        // title is used. The time is set for every item either way.
        if (!b_2.a(item.getTitle())){
            helper.setText(R.id.tv_yw_title, item.getTitle());
        }else {
            helper.setText(R.id.tv_yw_title, item.getContent());
        }
        helper.setText(R.id.tv_yw_time, item.getAddTime());
    }
}
