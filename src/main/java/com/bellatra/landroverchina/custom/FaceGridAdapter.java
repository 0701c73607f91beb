package com.bellatra.landroverchina.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellatra.landroverchina.R;

/**
 * One page of the emoji panel: the page's 27 emojis (see EmojiUtils), then the delete key at
 * position 27.
 */
public class FaceGridAdapter extends BaseAdapter {

    static final int PER_PAGE = 27;
    private final Context context;
    private final Integer[] pictures;

    public FaceGridAdapter(Context context, int page) {
        this.context = context;
        Integer[] all = EmojiUtils.getEmojiMap().values().toArray(new Integer[0]);
        pictures = new Integer[PER_PAGE];
        System.arraycopy(all, page * PER_PAGE, pictures, 0, PER_PAGE);
    }

    @Override
    public int getCount() {
        return PER_PAGE + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < PER_PAGE ? pictures[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        int size = EmojiUtils.dpToPx(context, 30);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setImageResource(position < PER_PAGE ? pictures[position] : R.drawable.common_left_button);
        return image;
    }
}
