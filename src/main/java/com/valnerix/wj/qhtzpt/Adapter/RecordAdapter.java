/*
 * Binds each Record into a row of the layout passed in, writing its title and time strings into
 * tv_yw_title and tv_yw_time, which that layout must contain.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.Record;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<Record,BaseViewHolder> {

    public RecordAdapter(int layoutResId,  @Nullable List<Record> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Record item) {
        helper.setText(R.id.tv_yw_title,item.getTitle());
        helper.setText(R.id.tv_yw_time,item.getTime());
    }


}
