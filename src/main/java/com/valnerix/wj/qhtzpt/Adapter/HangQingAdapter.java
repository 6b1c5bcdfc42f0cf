/*
 * Binds HangQing.DataBean rows showing key, name, open price and percentage change, and colours
 * each row by the sign of the change.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.HangQing;
import com.valnerix.wj.qhtzpt.MyApp;

import java.util.List;

public class HangQingAdapter extends BaseQuickAdapter<HangQing.DataBean, BaseViewHolder> {


    public HangQingAdapter( int layoutResId, @Nullable List<HangQing.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HangQing.DataBean item ) {
        helper.setText(R.id.tv_hq_name, item.getKey());
        helper.setText(R.id.tv_hq_title, item.getName());
        helper.setText(R.id.tv_hq_price, item.getOpenPrice());
        // A percent sign is appended to the raw range, so "1.25" is shown as "1.25%".
        helper.setText(R.id.tv_hq_baifenbi, item.getRange() + "%");

        TextView tv_baifenbi = helper.getView(R.id.tv_hq_baifenbi);
        TextView tv_price = helper.getView(R.id.tv_hq_price);
        TextView tv_name = helper.getView(R.id.tv_hq_name);
        // "--" means there is no change figure: price and percentage turn black and the name loses
        // its background. Every branch sets all three views, so a reused row keeps no colour from
        // an earlier item.
        if (!item.getRange().equals("--")) {
            // Any value other than "--" must parse as a double. Zero and above turn red and
            // negatives turn green, so "0" is red and "-0.30" is green.
            if (Double.valueOf(item.getRange())>=0) {
                tv_name.setBackgroundResource(R.color.colorRed);
                tv_baifenbi.setTextColor(MyApp.getInstance().getResources().getColor(R.color.colorRed));
                tv_price.setTextColor(MyApp.getInstance().getResources().getColor(R.color.colorRed));
            } else {
                tv_name.setBackgroundResource(R.color.colorGreen);
                tv_baifenbi.setTextColor(MyApp.getInstance().getResources().getColor(R.color.colorGreen));
                tv_price.setTextColor(MyApp.getInstance().getResources().getColor(R.color.colorGreen));
            }
        } else {
            tv_name.setBackgroundResource(0);
            tv_baifenbi.setTextColor(MyApp.getInstance().getResources().getColor(R.color.colorBlack));
            tv_price.setTextColor(MyApp.getInstance().getResources().getColor(R.color.colorBlack));
        }
    }
}
