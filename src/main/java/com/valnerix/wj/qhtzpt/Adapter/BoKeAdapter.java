/*
 * Binds BoKeGson.DataBean entries to rows showing nickname, formatted post time, title, and a logo
 * loaded with Picasso. appendItems adds further pages to the list given at construction.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.BoKeGson;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BoKeAdapter extends BaseQuickAdapter<BoKeGson.DataBean, BaseViewHolder> {

    private final List<BoKeGson.DataBean> data;

    public BoKeAdapter(int layoutResId, @Nullable List<BoKeGson.DataBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoKeGson.DataBean item) {
        // getArticle_time must hold an integer string, because Integer.valueOf throws
        // NumberFormatException on anything else.
        String time = AppUtils.formatTime(Integer.valueOf(item.getArticle_time()));
        helper.setText(R.id.tv_bk_name, item.getNickname());
        helper.setText(R.id.tv_bk_time, time);
        helper.setText(R.id.tv_bk_content, item.getTitle());

        ImageView imageView = helper.getView(R.id.img_bk_photo);

        Picasso.get().load(item.getLogo()).into(imageView);

    }
    /**
     * Adds the new entries after the current last one and notifies only that range. A list of 10
     * that gains 5 reports inserts at positions 10 to 14.
     */
    public void appendItems(List<BoKeGson.DataBean> list) {
        int index = data.size();
        data.addAll(index, list);
        this.notifyItemRangeInserted(index, list.size());
    }
}
