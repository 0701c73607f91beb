/*
 * Shows one repair item's name, description, total amount and status, with a list of its labour
 * and parts lines grouped under pinned section headers. onCreate sizes the window to full width
 * and content height, then initView binds the header fields and attaches the adapter, and initData
 * fills the list the adapter shares and refreshes it. initRecyclerView must run before initData,
 * since initData calls the adapter it creates. Only the OK button closes the dialog from its
 * content; outside touches are ignored.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capgemini.app.bean.RepairDetailBean;
import com.capgemini.app.util.DateUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.entity.RepairListEntity;
import com.bellatra.lrapp.personalCenter.adapter.RepairListAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ValuationDetailsDialog extends Dialog {

    private RepairDetailBean repairDetailBean;

    /**
     * repairDetailBean must be non-null, and so must its repair and material lists, since initView
     * and initData dereference them without checks.
     */
    public ValuationDetailsDialog(Context context,RepairDetailBean repairDetailBean) {
        super(context);

        this.repairDetailBean=repairDetailBean;
    }

    private List<RepairListEntity> list = new ArrayList<>();
    private RecyclerView rv_repair;
    private RepairListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_valuation_detail);

        Window window = getWindow();
        // A transparent window background, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_title_sub = findViewById(R.id.tv_title_sub);
        TextView tv_amount = findViewById(R.id.tv_amount);
        TextView tv_status_ = findViewById(R.id.tv_status);
        rv_repair = findViewById(R.id.rv_repair);
        initRecyclerView();

        tv_title.setText(repairDetailBean.getItemName());
        tv_title_sub.setText(repairDetailBean.getWorkDesc());
        tv_amount.setText("¥ " +  DateUtil.doubleTo1(repairDetailBean.getTotalAmounts()));
        tv_status_.setText(repairDetailBean.getIsRepair());
        tv_status_.setTextColor(getSuggestionColor(repairDetailBean.getIsRepair()));

        findViewById(R.id.bt_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Switching on a null status throws NullPointerException; any status other than the two listed
     * strings gets color_006B35.
     */
    private int getSuggestionColor(String checkSuggest){
        switch (checkSuggest){
            case "暂不处理":
                return getContext().getColor(R.color.evhc_check_suggest_ignore);
            case "部分维修":
                return getContext().getColor(R.color.black);
            default:
                return getContext().getColor(R.color.color_006B35);
        }
    }

    /**
     * Each section header (tag 256, the same value given to the pinned-header decoration) is added
     * only when its list is non-empty; 2 repair lines and 1 material line give 5 entries: header,
     * 2 rows, header, 1 row.
     */
    private void initData() {
        if(!repairDetailBean.getRepairList().isEmpty()){
            list.add(new RepairListEntity(256,"工时费"));
            for (RepairDetailBean.RepairListDTO re :repairDetailBean.getRepairList()) {
                list.add(new RepairListEntity(259,re));
            }
        }

        if(!repairDetailBean.getRepairMaterialList().isEmpty()){
            list.add(new RepairListEntity(256,"配件费"));
            for (RepairDetailBean.RepairMaterialListDTO re :repairDetailBean.getRepairMaterialList()) {
                list.add(new RepairListEntity(260,re));
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter holds the same list object that initData later fills, so notifyDataSetChanged
     * there is enough to show the rows.
     */
    private void initRecyclerView() {
        adapter = new RepairListAdapter(list);
        rv_repair.setAdapter(adapter);
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration
                //使用Builder模式设置参数
                .Builder(256)
                .disableHeaderClick(false)
                .create();
        rv_repair.addItemDecoration(decoration);
    }
}
