/*
 * Feeds one page's grid in the emoji panel. The constructor copies the values of
 * EmojiUtils.getEmojiMap, which are in page order, and keeps the 27 that belong to the given page,
 * so page must be 0 to 5. getView builds a fixed-size ImageView per cell, or reuses a recycled
 * one, and shows either a face or the delete picture.
 */
package com.bellatra.landroverchina.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellatra.landroverchina.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji panel: its 27 faces, then the delete key in the last cell (position 27).
 */
public class FaceGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> faces;

    public FaceGridAdapter(Context context, int page) {
        this.context = context;
        List<Integer> all = new ArrayList<Integer>(EmojiUtils.getEmojiMap().values());
        // Example: page 2 keeps indexes 54 to 80, the faces c00 to c26.
        faces = all.subList(page * EmojiUtils.PAGE_SIZE, (page + 1) * EmojiUtils.PAGE_SIZE);
    }

    @Override
    public int getCount() {
        return EmojiUtils.PAGE_SIZE + 1;
    }

    /** The picture resource of the cell. */
    @Override
    public Object getItem(int position) {
        return position < EmojiUtils.PAGE_SIZE ? faces.get(position) : R.drawable.emoji_delete;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // Height, scaling and padding are set only on new cells; recycled ones keep them.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    EmojiUtils.dpToPx(context, 40)));
            cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = EmojiUtils.dpToPx(context, 5);
            cell.setPadding(pad, pad, pad, pad);
        }
        cell.setImageResource((Integer) getItem(position));
        return cell;
    }
}
