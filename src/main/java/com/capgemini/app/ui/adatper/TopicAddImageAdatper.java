/*
 * Grid of picked image paths for a new post, each cell a square of the given width. An
 * empty-string entry is drawn as the add cell with no delete button. Any other entry is loaded by
 * Glide and shows a delete button. Taps on the image or on the delete button report the bound
 * position to the callback. setList only keeps the reference, so the caller edits the list and
 * notifies the adapter.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellatra.lrapp.R;

import java.util.List;

/**
 * 发帖选择的图片；空字符串表示末尾的“添加”格
 */
public class TopicAddImageAdatper extends RecyclerView.Adapter<TopicAddImageAdatper.ViewHolder> {
    private Activity activity;
    /**
     * Side length in pixels of every cell, applied to both width and height when a row is created.
     */
    private int width;
    List<String> list;
    CallBack callBack;

    public TopicAddImageAdatper(Activity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_topic_add_image, viewGroup, false);
        // The inflated view has layout params because it was inflated against viewGroup with
        // attachToRoot false; they are overwritten to make the cell square, e.g. width 240 gives a
        // 240 by 240 cell.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        String path = list.get(i);
        // Only the exact empty string marks the add cell; a null or blank path takes the image
        // branch and is handed to Glide.
        if ("".equals(path)) {
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_img.setImageResource(R.mipmap.new_car_add);
        } else {
            holder.iv_del.setVisibility(View.VISIBLE);
            Glide.with(activity).load(path).into(holder.iv_img);
        }
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Both listeners send the position captured at bind time, and the delete
                    // listener is set even on the add cell, where the button is hidden.
                    callBack.click(i);
                }
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.del(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        ImageView iv_del;

        public ViewHolder(View v) {
            super(v);
            iv_img = v.findViewById(R.id.iv_img);
            iv_del = v.findViewById(R.id.iv_del);
        }
    }

    public interface CallBack {
        void click(int position);

        void del(int position);
    }
}
