/*
 * Binds TuiJianGson.DataBean entries to the user's own post rows, showing author, time, content,
 * like count and reply count. Unlike LTTuiJianAdapter, it sets no follow or like icons and checks
 * no followed list. The stored list and Resources are kept from construction.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.TuiJianGson;

import java.util.List;

/**
 * 我的-我的发布
 */
public class MyFaBuAdapter extends BaseQuickAdapter<TuiJianGson.DataBean, BaseViewHolder>{

    private List<TuiJianGson.DataBean> items;
    private Resources resources;

    public MyFaBuAdapter ( int layoutResId, @Nullable List<TuiJianGson.DataBean> data, Resources resources) {
        super(layoutResId,data);

        items = data;
        this.resources = resources;
    }

    @Override
    protected void convert( BaseViewHolder helper, TuiJianGson.DataBean item ) {

        helper.setText(R.id.tv_user, item.getUser());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_dianzan, item.getLaud());
        helper.setText(R.id.tv_tv_pingjia, item.getReply_num());

        helper.a(R.id.bt_dianzan);
    }
}
