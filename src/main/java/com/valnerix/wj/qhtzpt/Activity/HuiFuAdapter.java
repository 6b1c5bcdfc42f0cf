/*
 * RecyclerView adapter that shows reply entries (user, time, content) from the list it holds. The
 * framework methods onCreateViewHolder and onBindViewHolder pass their work to createHolder and
 * bindViewHolder, which use its own ViewHoder type. addData appends to the same list and reports
 * only the inserted range.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.HuiFuGson;

import java.util.List;

public class HuiFuAdapter extends RecyclerView.Adapter{

    /**
     * Holds the list passed to the constructor, not a copy, so addData also grows the caller's
     * list. It must not be null, because getItemCount and addData use it directly.
     */
    private List<HuiFuGson.DataBean> dataList;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast works because every holder this adapter receives was made by createHolder.
        bindViewHolder((ViewHoder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // viewType is ignored; every row uses the same layout.
        return createHolder(viewGroup, i);
    }


    public HuiFuAdapter(List<HuiFuGson.DataBean> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    public ViewHoder createHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinglun_huifu, parent, false);
        return new ViewHoder(view);
    }


    public void bindViewHolder(@NonNull ViewHoder holder, final int position) {
       holder.userText.setText(dataList.get(position).getUser());
       holder.timeText.setText(dataList.get(position).getTime());
       holder.contentText.setText(dataList.get(position).getContent());
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 添加数据
     * @param list
     */
    public void addData(List<HuiFuGson.DataBean> list) {
        //1.提取当前数据的长度
        int len = dataList.size();
        //2.向原始数据添加新数据
        dataList.addAll(len, list);
        // Only the new positions are reported. For example, with 10 existing items and 5 added,
        // positions 10 to 14 are inserted and the first 10 rows are not rebound.
        notifyItemRangeInserted(len, list.size());
    }

    public class ViewHoder extends RecyclerView.ViewHolder{
        /**
         * Filled once in the constructor so binding does not look up views again.
         */
        TextView userText, timeText, contentText;
        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            userText = itemView.findViewById(R.id.tv_user);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }
}
