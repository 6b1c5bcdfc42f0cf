/*
 * Binds each ReDian.DataBean of the list into a row of the layout given at construction, setting
 * only the title text; that layout must contain tv_rd_title.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.ReDian;

import java.util.List;

public class ReDianAdapter extends BaseQuickAdapter<ReDian.DataBean,BaseViewHolder>{


    public ReDianAdapter(int layoutResId,  @Nullable List<ReDian.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReDian.DataBean item) {
        helper.setText(R.id.tv_rd_title,item.getTitle());
    }



}
