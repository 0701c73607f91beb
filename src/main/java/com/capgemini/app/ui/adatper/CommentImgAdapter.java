/*
 * Shows the pictures attached to one comment as square tiles in a RecyclerView. Each tile is sized
 * from the screen width, and a tap hands every picture of the comment, together with the tapped
 * position, to an OnItemPicClickListener. CommentExpandAdapter creates one of these per comment
 * row and opens the image preview from that callback.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CommentBean;
import com.capgemini.app.util.ScreenUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.callback.OnItemPicClickListener;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentImgAdapter extends BaseAdapter<CommentImgAdapter.ViewHolder> {

    Activity activity;
    private List<CommentBean.DataBean.CommentUrlBean> mDataList;
    private OnItemPicClickListener mListener;

    public void setOnItemonClickListener(OnItemPicClickListener mListener) {
        this.mListener = mListener;
    }

    public CommentImgAdapter(Activity context, List<CommentBean.DataBean.CommentUrlBean> dataList) {
        super(context);
        this.activity = context;
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return mDataList == null ? 0 : mDataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_comment_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));

        // A new listener per bind captures this position; the ImageInfo list is built only on tap,
        // with the picture URL used for both the original and the thumbnail.
        holder.mIvBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    ArrayList<ImageInfo> list = new ArrayList<>();
                    for (CommentBean.DataBean.CommentUrlBean urlsBean : mDataList) {
                        ImageInfo info = new ImageInfo();
                        info.setOriginUrl(urlsBean.getPicUrl());
                        info.setThumbnailUrl(urlsBean.getPicUrl());
                        list.add(info);
                    }
                    mListener.onPicClick(list, position);
                }
            }
        });
    }

    private void setImg1b1(View view) {
        ViewGroup.LayoutParams para = view.getLayoutParams();
        // Width and height are the same value, which makes the tile square: a third of the screen
        // width left after 110 dp is taken away. If the screen is 1080 px wide and 110 dp converts
        // to 330 px, each side is (1080 - 330) / 3 = 250 px.
        para.width = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 110)) / 3;
        para.height = (ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 110)) / 3;
        view.setLayoutParams(para);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvBg;
        CardView mCv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvBg = (ImageView) itemView.findViewById(R.id.iv_comment_img);
            mCv = (CardView) itemView.findViewById(R.id.cv);
        }

        public void setData(CommentBean.DataBean.CommentUrlBean item) {
            // With a null item or an empty URL nothing is set, so a recycled holder keeps the size
            // and picture it last showed.
            if (item != null && !TextUtils.isEmpty(item.getPicUrl())) {
                setImg1b1(mCv);
                Glide.with(activity).load(item.getPicUrl()).into(mIvBg);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * 当recyclerView的item被点击的时候的回调方法
         *
         * @param v        被点击的view
         * @param position 被点击的位置
         */
        void onItemClick(View v, int position);
    }
}
