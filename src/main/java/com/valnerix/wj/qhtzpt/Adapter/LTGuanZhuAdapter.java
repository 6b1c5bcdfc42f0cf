/*
 * Binds UserInfo entries to chat-room post rows showing author, time, content, like count and
 * reply count. Every row is marked as followed.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.UserInfo;

import java.util.List;

/**
 * 聊天室 已关注适配器
 */
public class LTGuanZhuAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private final List<UserInfo> users;

    public LTGuanZhuAdapter( int layoutResId, List<UserInfo> data) {
        super(layoutResId, data);

        users = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {

        helper.setText(R.id.tv_user, item.getUser());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_dianzan, item.getLaud());
        helper.setText(R.id.tv_tv_pingjia, item.getReply_num());
        final ImageView view_guanzhu = helper.getView(R.id.tv_guanzhu);
        // Set on every row without checking the data, since this adapter is meant for the
        // already-followed list. Setting it on each bind also keeps a reused row consistent.
        view_guanzhu.setImageResource(R.mipmap.ygz_btn);
        helper.a(R.id.tv_guanzhu);
        helper.a(R.id.bt_dianzan);
    }
}
