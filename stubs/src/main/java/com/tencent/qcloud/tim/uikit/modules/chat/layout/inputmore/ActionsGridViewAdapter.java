// Stand-in for TUIKit's ActionsGridViewAdapter: icon and title of each action of the "more" panel.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ActionsGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<InputMoreActionUnit> baseActions;

    public ActionsGridViewAdapter(Context context, List<InputMoreActionUnit> baseActions) {
        this.context = context;
        this.baseActions = baseActions;
    }

    @Override
    public int getCount() {
        return baseActions.size();
    }

    @Override
    public Object getItem(int position) {
        return baseActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A TextView with its icon drawn above the title takes the place of the real adapter's
        // inflated item, which holds an image view and a title.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        InputMoreActionUnit action = baseActions.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(action.getTitleId() != 0 ? context.getString(action.getTitleId()) : "");
        view.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        return view;
    }
}
