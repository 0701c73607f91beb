/*
 * Shows a grid of extra chat-input actions and passes picked results back through one callback.
 * The action list can arrive before or after the view exists. setActions stores it and builds the
 * grid only once gv_more is bound, and onCreateView builds it only when a non-empty list is
 * already stored, so whichever runs second fills the grid. Tapping a cell runs that action's own
 * click listener. Results for the file, photo or 0xA1 request codes go to the callback set by
 * setCallback.
 */
package com.tencent.qcloud.tim.demo.custom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capgemini.app.widget.MyGridView;
import com.bellatra.lrapp.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.ActionsGridViewAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义聊天输入框的更多功能菜单界面
 */
public class CustomInputMoreFragment extends BaseInputFragment {

    /**
     * Both request codes are handled alike: on success the returned Uri is handed to the callback.
     */
    public static final int REQUEST_CODE_FILE = 1011;
    public static final int REQUEST_CODE_PHOTO = 1012;

    @BindView(R.id.gv_more)
    MyGridView gv_more;

    List<InputMoreActionUnit> mInputMoreList = new ArrayList<>();
    private IUIKitCallBack mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_fragment_custom_input_more, container, false);

        ButterKnife.bind(this, view);

        // An empty list is skipped here; a later setActions call builds the grid, because gv_more
        // is bound from this point on.
        if (!mInputMoreList.isEmpty()){
            initData();
        }

        return view;
    }

    public void setActions(List<InputMoreActionUnit> actions) {
        mInputMoreList = actions;
        // Before onCreateView binds the view, gv_more is null, so the list is only stored and
        // onCreateView builds the grid later.
        if(null != gv_more){
            initData();
        }
    }
    private void initData() {
        gv_more.setSelector(com.tencent.qcloud.tim.uikit.R.color.transparent);
        ActionsGridViewAdapter actionsGridViewAdapter = new ActionsGridViewAdapter(getActivity(), mInputMoreList);
        gv_more.setAdapter(actionsGridViewAdapter);
        gv_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mInputMoreList, the same list given to the adapter; setActions
                // rebuilds the adapter whenever it swaps the list after binding, so cell and
                // action stay matched.
                InputMoreActionUnit mask = mInputMoreList.get(position);
                mask.getOnClickListener().onClick(view);
            }
        });
    }

    public void setCallback(IUIKitCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_FILE:
            case REQUEST_CODE_PHOTO:
                // A cancelled or failed pick returns without calling the callback.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Uri uri = data.getData();
                if (mCallback != null) {
                    mCallback.onSuccess(uri);
                }
                break;

            // This code reports success with a null payload, so the callback cannot rely on
            // getting a Uri.
            case 0xA1:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (mCallback != null) {
                    mCallback.onSuccess(null);
                }
                break;
        }
    }
}
