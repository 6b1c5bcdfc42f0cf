/*
 * Binds recommended chat-room posts to rows showing author, time, content and counts. Each row is
 * marked as followed or not, and as liked or not. The followed list given to the constructor is
 * scanned on every bind, and appendItems grows the list passed in as data.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.TuiJianGson;
import com.valnerix.wj.qhtzpt.Gson.UserInfo;

import java.util.List;

public class LTTuiJianAdapter extends BaseQuickAdapter<TuiJianGson.DataBean, BaseViewHolder> {

    /**
     * A post counts as followed when one of these entries has the same time string; the user field
     * is not compared.
     */
    private final List<UserInfo> followedUsers;
    private List<TuiJianGson.DataBean> items;
    private Resources resources;

    public LTTuiJianAdapter( int layoutResId, @Nullable List<TuiJianGson.DataBean> data, Resources resources, List<UserInfo> followedUsers) {
        super(layoutResId, data);

        items = data;
        this.resources = resources;
        this.followedUsers = followedUsers;
    }

    @Override
    protected void convert(BaseViewHolder helper, TuiJianGson.DataBean item) {

        helper.setText(R.id.tv_user, item.getUser());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_dianzan, item.getLaud());
        helper.setText(R.id.tv_tv_pingjia, item.getReply_num());

        final ImageView view_guanzhu = helper.getView(R.id.tv_guanzhu);
        final TextView view_dianzan = helper.getView(R.id.tv_dianzan);
        ImageView view_img_dz = helper.getView(R.id.img_dz);

        // Reset to the not-followed image first because rows are reused. It switches to the
        // followed image only when some followed entry's time equals this post's time.
        view_guanzhu.setImageResource(R.mipmap.gz_btn);
        if (!followedUsers.isEmpty()) {
            for ( int i = 0; i < followedUsers.size(); i++ ) {
                if (followedUsers.get(i).getTime().equals(item.getTime())) {
                    view_guanzhu.setImageResource(R.mipmap.ygz_btn);
                }
            }
        }

        helper.a(R.id.tv_guanzhu);

        helper.a(R.id.bt_dianzan);
        // Islaud 0 shows the plain like icon and 1 shows the filled one, both with grey count
        // text. Any other value leaves whatever the reused row showed before.
        if (item.getIslaud() == 0){
            view_dianzan.setTextColor(resources.getColor(R.color.colorHui));
            view_img_dz.setImageResource(R.mipmap.img_hd_ic_dz);
        }else if (item.getIslaud() == 1){
            view_dianzan.setTextColor(resources.getColor(R.color.colorHui));
            view_img_dz.setImageResource(R.mipmap.img_hd_ic_dzxz);
        }
    }

    /**
     * Appends after the current last item and notifies only that range: 20 items plus 10 new ones
     * report inserts at positions 20 to 29.
     */
    public void appendItems ( List<TuiJianGson.DataBean> data ) {

        int index = items.size();
        items.addAll(index, data);
        this.notifyItemRangeInserted(index, data.size());

    }

}
