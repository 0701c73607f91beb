/*
 * Grid for picking a local video, with square cells of the given width. Position 0 always shows
 * the add icon without a duration and never reads list element 0, so the list needs a placeholder
 * at index 0 for real videos to start at position 1. Other cells load the video's _data path
 * through Glide as a thumbnail and show its duration as minutes and seconds. Every cell click,
 * position 0 included, reports the position to the callback.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellatra.lrapp.R;
import com.capgemini.app.bean.VideoBean;

import java.util.List;
import java.util.Locale;

/**
 * 本地视频选择；第 0 格是“拍摄”入口
 */
public class TopicAddVideoSelectAdatper extends RecyclerView.Adapter<TopicAddVideoSelectAdatper.ViewHolder> {
    private Activity activity;
    private int width;
    List<VideoBean> list;
    CallBack callBack;

    public TopicAddVideoSelectAdatper(Activity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_topic_video_select, viewGroup, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Decided by position, not by item content, so whatever list element 0 holds is never
        // displayed.
        if (i == 0) {
            holder.iv_img.setImageResource(R.mipmap.new_car_add);
            holder.tv_duration.setVisibility(View.GONE);
        } else {
            VideoBean bean = list.get(i);
            Glide.with(activity).load(bean.get_data()).into(holder.iv_img);
            // Duration is in milliseconds and integer division drops the fraction, e.g. 125900 ms
            // becomes 125 s, shown as 02:05.
            long second = bean.getDuration() / 1000;
            holder.tv_duration.setVisibility(View.VISIBLE);
            // Minutes are not capped at 59, so 3725 s shows as 62:05; Locale.US keeps the digits
            // ASCII whatever the device language.
            holder.tv_duration.setText(String.format(Locale.US, "%02d:%02d", second / 60, second % 60));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.click(i);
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
        TextView tv_duration;

        public ViewHolder(View v) {
            super(v);
            iv_img = v.findViewById(R.id.iv_img);
            tv_duration = v.findViewById(R.id.tv_duration);
        }
    }

    public interface CallBack {
        void click(int position);
    }
}
