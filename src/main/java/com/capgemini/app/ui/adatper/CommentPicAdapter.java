/*
 * Shows comment images as a single group with no header or footer, each child being one string
 * from imgUrls. bindData replaces the list and the mode, then refreshes. Each child sets its own
 * size and loads its image with Glide: as a URL when the string contains "http", otherwise as a
 * local file. The delete icon reports the child position to the delete listener. Tapping the
 * picture builds a preview list of every image and reports it with that position. In "list" mode
 * the delete icon is hidden.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.capgemini.app.util.ScreenUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.callback.OnItemPicClickListener;
import com.bellatra.lrapp.homeActivity.homeInterface.OnItemClickListener;
import com.bellatra.lrapp.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class CommentPicAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Starts empty. bindData swaps in the caller's list by reference, so later clear() calls empty
     * that caller list too.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Mode set by bindData. A value equal to LIST, ignoring case, hides delete icons.
     */
    private String from = "";
    public static final String LIST = "list";
    public static final String COMMENT = "comment";
    /* adapter 上下文 */
    private Context mContext;
    public static final String COMMENT_URL_KEY = "commentUrl";
    private OnItemClickListener mDelListener;
    private OnItemPicClickListener mListener;

    public CommentPicAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    public int getGroupCount() {
        // Always one group, so childPosition indexes imgUrls directly.
        return 1;
    }//分组数量

    @Override
    public int getChildrenCount(int groupPosition) {
        return imgUrls == null ? 0 : imgUrls.size();
    }//子项的数量

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }//Group是否有头部View

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }//Group是否有尾部View

    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }//头部的布局

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }//尾部的布局

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_comment_image;
    }//子项的布局

    /**
     * 绑定头部ViewHolder
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 绑定尾部ViewHolder
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 绑定子项的ViewHolder
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition,
                                      final int childPosition) {
        // Height is a sixth of the screen width less 40dp. On a 1080px screen where dip2px(40)
        // returns 120, that gives (1080 - 120) / 6 = 160px.
        int w = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 40)) / 6;
        LinearLayout ll = holder.get(R.id.ll_comment_item);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, w);
        layoutParams.leftMargin = ScreenUtil.dip2px(mContext, 5);
        layoutParams.rightMargin = ScreenUtil.dip2px(mContext, 5);
        layoutParams.topMargin = ScreenUtil.dip2px(mContext, 15);
        ll.setLayoutParams(layoutParams);
        ImageView ivPic = holder.get(R.id.iv_comment_pic);
        RequestOptions options = new RequestOptions();
        options.placeholder(mContext
                .getResources().getDrawable(R.mipmap.icon_preload_big_pic))
                .error(mContext.getResources().getDrawable(R.mipmap.icon_preload_big_pic));
        // Any string containing "http" anywhere is loaded as a URL. Everything else is treated as
        // a local file path.
        if (imgUrls.get(childPosition).contains("http")) {
            Glide.with(mContext).load(imgUrls.get(childPosition)).apply(options).into(ivPic);
        } else {
            File file = new File(imgUrls.get(childPosition));
            Glide.with(mContext).load(file).apply(options).into(ivPic);
        }
        // In read-only list mode, matched ignoring case, the delete icon is hidden.
        if (StringUtil.isNotEmpty(from) && from.equalsIgnoreCase(LIST)) {
            holder.setVisible(R.id.iv_comment_pic_del, View.GONE);
        }
        // Listeners are replaced on every bind so each one captures the current childPosition. The
        // delete listener gets null as its third argument.
        holder.get(R.id.iv_comment_pic_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelListener != null) {
                    mDelListener.onItemClick(v, childPosition, null);
                }
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Built at tap time from the whole of imgUrls, using each string as both the
                    // original and the thumbnail URL. The preview therefore opens on the tapped
                    // image among all of them.
                    ArrayList<ImageInfo> list = new ArrayList<>();
                    for (String imgurl : imgUrls) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(imgurl);
                        imageInfo.setThumbnailUrl(imgurl);
                        list.add(imageInfo);
                    }
                    mListener.onPicClick(list, childPosition);
                }
            }
        });
    }


    /**
     * Keeps the caller's list by reference rather than copying it. notifyDataChanged makes the new
     * contents appear.
     */
    public void bindData(ArrayList<String> mDataList, String from) {
        imgUrls = mDataList;
        this.from = from;
        notifyDataChanged();
    }

    public void setOnItemonDelClickListener(OnItemClickListener mDelListener) {
        this.mDelListener = mDelListener;
    }

    public void setOnItemonClickListener(OnItemPicClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Empties the list in place, which after bindData is the caller's own list, then refreshes. A
     * null list just refreshes.
     */
    public void clear() {
        if (imgUrls != null) {
            imgUrls.clear();
        }
        notifyDataChanged();
    }

}
