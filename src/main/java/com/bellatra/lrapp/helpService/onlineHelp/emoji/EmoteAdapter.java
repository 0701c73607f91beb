/*
 * Each cell is an item_face_text view showing either the emoji text or, for the delete marker, a
 * delete icon. Cells are reused through convertView.
 */
package com.bellatra.lrapp.helpService.onlineHelp.emoji;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.lrapp.R;

import java.util.List;

/**
 * 表情面板一页的表情，"\emoji_del" 显示为删除键
 */
public class EmoteAdapter extends BaseAdapter {
    /**
     * The Java literal holds a backslash followed by emoji_del. A list entry must match it exactly
     * to show as the delete key.
     */
    private static final String EMOJI_DEL = "\\emoji_del";
    private Activity activity;
    private List<String> list;

    public EmoteAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given. The child views are looked up again on
        // every call.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_face_text, parent, false);
        }
        TextView tvEmote = convertView.findViewById(R.id.tv_emote);
        ImageView ivDelete = convertView.findViewById(R.id.iv_delete);
        String item = getItem(position);
        // Both branches set both visibilities because a recycled cell may last have been the other
        // kind. For example, a delete cell reused for an emoji would otherwise keep its icon.
        if (EMOJI_DEL.equals(item)) {
            tvEmote.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
            tvEmote.setVisibility(View.VISIBLE);
            tvEmote.setText(item);
        }
        return convertView;
    }
}
