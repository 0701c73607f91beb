/*
 * Base for single-choice lists where each row is a checkbox labelled by the subclass's getName.
 * The selection is one position held in index. A tap stores that position, rebinds every row so
 * only it stays checked, then passes the tapped item to the callback. setList only stores the
 * reference, so callers notify the adapter themselves after changing it.
 */
package com.capgemini.app.ui.adatper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;

import java.util.List;

/**
 * 单选列表，一行一个可勾选的名字
 */
public abstract class SingleSelectAdatper<T> extends RecyclerView.Adapter<SingleSelectAdatper.ViewHolder> {
    List<T> list;
    /**
     * Starts at 0, so the first row shows as checked before any tap; setting a negative value
     * leaves every row unchecked, since no position equals it.
     */
    private int index = 0;
    CallBack<T> callBack;

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCallBack(CallBack<T> callBack) {
        this.callBack = callBack;
    }

    protected abstract String getName(T bean);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // i is the position at bind time and is captured by the click listener below, so it
        // matches the list only until the list changes and rows are rebound.
        final T bean = list.get(i);
        holder.cb_name.setText(getName(bean));
        holder.cb_name.setChecked(index == i);
        holder.cb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all rows, which unchecks the previous row and
                // overrides the checkbox's own toggle through setChecked.
                index = i;
                notifyDataSetChanged();
                if (callBack != null) {
                    callBack.select(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_name;

        public ViewHolder(View v) {
            super(v);
            cb_name = v.findViewById(R.id.cb_name);
        }
    }

    public interface CallBack<T> {
        void select(T bean);
    }
}
