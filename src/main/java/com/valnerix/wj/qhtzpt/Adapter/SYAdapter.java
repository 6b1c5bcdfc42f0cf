/*
 * Renders article items as rows with time, title, content text and an image that Picasso loads
 * from the item's URL. It also supports appending a batch of items at the end of the list.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.ArticleGson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SYAdapter extends BaseQuickAdapter<ArticleGson.DataBean,BaseViewHolder> {

    private List<ArticleGson.DataBean> items;

    public SYAdapter(int layoutResId, List<ArticleGson.DataBean> data) {
        super(layoutResId,data);
        items = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, ArticleGson.DataBean item) {
        helper.setText(R.id.tv_sy_time,item.getTime());
        helper.setText(R.id.tv_sy_title,item.getTitle());
        helper.setText(R.id.tv_sy_content,item.getContent());
        ImageView imageView = helper.getView(R.id.img_sy_photo);
        Picasso.get().load(item.getImg_url()).into(imageView);
    }
    public void addItems(List<ArticleGson.DataBean> newItems) {
        // Insertion starts at the old size, so with 10 items and 5 new ones, rows 10 to 14 are
        // announced as inserted instead of redrawing the whole list.
        int size = items.size();
        items.addAll(size, newItems);
        notifyItemRangeInserted(size, newItems.size());
    }

}
