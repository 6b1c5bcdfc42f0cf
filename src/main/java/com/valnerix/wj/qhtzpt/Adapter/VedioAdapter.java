/*
 * Binds the nested VedioGson.DataBean.ListBean items into rows that show only an image, loaded by
 * Picasso from the item's img URL, and a title. Other fields, such as the mp4 link, are read by
 * FaXianFragment's click handler rather than here.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.VedioGson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VedioAdapter extends BaseQuickAdapter<VedioGson.DataBean.ListBean,BaseViewHolder> {


    public VedioAdapter(int layoutResId,  @Nullable List<VedioGson.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VedioGson.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.img_sp_photo);
        Picasso.get().load(item.getImg()).into(imageView);
        helper.setText(R.id.tv_sp_title,item.getTitle());
    }

}
