/*
 * Renders ZhuanLan.DataBean items as rows with a photo, a title, a content line, an article count
 * and a star rating. It can also append further items to the end of the list.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.ZhuanLan;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ZhuanLanAdapter extends BaseQuickAdapter<ZhuanLan.DataBean,BaseViewHolder>{

    private final List<ZhuanLan.DataBean> items;

    public ZhuanLanAdapter(int layoutResId, @Nullable List<ZhuanLan.DataBean> data) {
        super(layoutResId, data);
        items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuanLan.DataBean item) {
        ImageView imageView = helper.getView(R.id.img_zl_photo);
        XLHRatingBar ratingBar = helper.getView(R.id.ratingBar);
        helper.setText(R.id.tv_zl_title,item.getXingming());
        helper.setText(R.id.tv_zl_content,item.getJianjie());
        // The count is shown with 篇 appended, so a value of 12 displays as 12篇.
        helper.setText(R.id.tv_wz_num,item.getYcwzs()+"篇");
        Picasso.get().load(item.getTxlj()).into(imageView);
        // getTjzs must hold a decimal string: parseInt turns "3" into 3 for setCountNum, and it
        // throws NumberFormatException on an empty or non-numeric value.
        ratingBar.setCountNum(Integer.parseInt(item.getTjzs()));
    }

    public void addItems(List<ZhuanLan.DataBean> newItems) {
        int size = items.size();
        items.addAll(size, newItems);
        notifyItemRangeInserted(size, newItems.size());
    }
}
