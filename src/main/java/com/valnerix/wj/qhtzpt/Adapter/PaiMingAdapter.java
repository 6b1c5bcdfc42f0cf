/*
 * Shows a list of titles in a RecyclerView, one row per position, reading each title from the data
 * object's list. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindItem. Click and long-click listeners that are set before a row binds are attached to that
 * row, and they report the row's current layout position.
 */
package com.valnerix.wj.qhtzpt.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.PaMingGson;

public class PaiMingAdapter extends RecyclerView.Adapter {

    private PaMingGson data;
    // 定义 定义长按 事件监听器
    private OnItemLongClickListener onItemLongClickListener;
    // 定义 定义点击 事件监听器
    private OnItemClickListener onItemClickListener;
    /**
     * This is the row count reported to the RecyclerView. It is taken as given rather than derived
     * from data, so it must not exceed the size of data.getData(), which bindItem indexes by
     * position.
     */
    private int itemCount;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int pos);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public PaiMingAdapter(PaMingGson data, int itemCount) {
        this.data = data;
        this.itemCount = itemCount;
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_paihang, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull final ViewHolder holder, int position) {
        holder.titleView.setText(data.getData().get(position).getTitle());


        // A listener set after a row has bound reaches that row only when it is bound again; with
        // no listener set, no click handler is attached here.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has moved since binding reports where it is now.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }


        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemLongClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view is looked up once per holder, so binding does not search the row's
            // views again.
            titleView = itemView.findViewById(R.id.tv_paihang_title);
        }
    }
}
