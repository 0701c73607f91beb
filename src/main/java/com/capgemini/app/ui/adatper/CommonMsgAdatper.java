/*
 * Lists stock phrases and reports a tapped phrase through CallBack.select. The list is set with
 * setList, which does not notify the view. If no callback is set, taps do nothing.
 */
package com.capgemini.app.ui.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;

import java.util.List;

/**
 * 常用语列表，点击选中一条
 */
public class CommonMsgAdatper extends RecyclerView.Adapter<CommonMsgAdatper.ViewHolder> {
    List<String> list;
    CallBack callBack;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_common_msg, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final String str = list.get(i);
        holder.tv_msg.setText(str);
        // The whole row is clickable, not just the text. The listener is rebuilt on each bind so
        // it always carries the phrase now shown in that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.select(str);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg;

        public ViewHolder(View v) {
            super(v);
            tv_msg = v.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Receives the exact string shown in the tapped row.
     */
    public interface CallBack {
        void select(String str);
    }
}
