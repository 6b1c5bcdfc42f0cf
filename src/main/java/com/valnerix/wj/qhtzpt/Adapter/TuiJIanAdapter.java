/*
 * Binds ZiXunGson.DataBean items into rows with a thumbnail, title, content and time. It uses the
 * tv_sy_ and img_sy_photo view ids, so its row layout must define those ids.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.ZiXunGson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TuiJIanAdapter extends BaseQuickAdapter<ZiXunGson.DataBean,BaseViewHolder> {


    public TuiJIanAdapter(int layoutResId,  @Nullable List<ZiXunGson.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZiXunGson.DataBean item) {
        ImageView imageView = helper.getView(R.id.img_sy_photo);
        // Picasso loads the thumb2 URL asynchronously and fills the image view when the load
        // finishes, so binding does not wait for the network.
        Picasso.get().load(item.getThumb2()).into(imageView);
        helper.setText(R.id.tv_sy_title,item.getTitle());
        helper.setText(R.id.tv_sy_content,item.getContent());
        helper.setText(R.id.tv_sy_time,item.getAddtime());
    }

}
