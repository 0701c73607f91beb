/*
 * Lists rating questions in a single group with no header or footer, one my_comment_detail_canlist
 * row per question, each with a title and an XLHRatingBar. Binding a row stores a default result
 * for it, the first result option, unless a result is already recorded. Changing the rating
 * replaces that row's result. In both cases commentmap, keyed by row index, is rebuilt into
 * commentcode's result list, which getcommentcod returns. The maps and commentcode are static, and
 * each constructor call replaces them, so every instance sees the state created by the most recent
 * one.
 */
package com.bellatra.lrapp.personalCenter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.capgemini.app.widget.XLHRatingBar;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.personCodeEntity.MyCommentCode;
import com.bellatra.lrapp.personalCenter.personCodeEntity.MyCommentSubmitCode;
import com.bellatra.lrapp.personalCenter.personCodeEntity.SubjectBean;
import com.bellatra.lrapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends GroupedRecyclerViewAdapter {
    private Context context;
    private List<SubjectBean.SubjectQuestionsBean> mDataList = new ArrayList<>();
    private List<MyCommentCode.ObjBean.SubjectQuestionsBean> datas = new ArrayList<>();

    private OnRecyclerItemClickListener monItemClickListener;
    /**
     * Static but reassigned in the constructor, so state does not carry over from one new adapter
     * to the next.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private static HashMap<Integer, String> mapid;
    private static HashMap<Integer, String> mapname;
    private static HashMap<Integer, MyCommentSubmitCode.QuestionResultsBean> commentmap;

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    private boolean mBusy;

    public CommentAdapter(Context context) {
        super(context);
        mBusy = false;
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
        mapid = new HashMap<Integer, String>();
        mapname = new HashMap<Integer, String>();
        commentcode = new MyCommentSubmitCode();
        commentmap = new HashMap<>();
    }

    private static MyCommentSubmitCode commentcode;

    // 初始化 isSelected 的数据
    private void initDate() {
        // Marks each index of datas as unselected in the shared isSelected map.
        for (int i = 0; i < datas.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public SubjectBean.SubjectQuestionsBean getDataAt(int position) {
        return mDataList.get(position);
    }


    @Override
    public int getGroupCount() {
        // There is always exactly one group, so a row's child index is its index in mDataList.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.my_comment_detail_canlist;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, final int index) {

        // The click reports the holder's adapter position read at click time, not the index
        // captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monItemClickListener != null) {
                    monItemClickListener.onItemClick(holder.getAdapterPosition(), mDataList);
                }
            }
        });
        TextView pl_name = (TextView) holder.get(R.id.pl_name);
        final XLHRatingBar bar = (XLHRatingBar) holder.get(R.id.star_id);
        holder.setText(R.id.pl_name, mDataList.get(index).getQueTitle());
        // The question title shows only when there is more than one question.
        if (mDataList.size() > 1) {//评价大于1个的时候
            pl_name.setVisibility(View.VISIBLE);
        } else {
            pl_name.setVisibility(View.GONE);
        }

        // A new list is made on each bind and captured by the rating listener below, which clears
        // and refills the same list.
        final List<MyCommentSubmitCode.QuestionResultsBean> commentmaplist = new ArrayList<>();
        holder.itemView.findViewById(R.id.star_id).setTag(index);
        // One star is shown per result option: with 5 options there are 5 stars, and star n maps
        // to option n - 1.
        bar.setCountNum(mDataList.get(index).getQuestionResult().size());
        //默认第一个
        MyCommentSubmitCode.QuestionResultsBean questionResultsBean = new MyCommentSubmitCode.QuestionResultsBean();
        // Every pass writes the same entry for index. A bind stores the first result for this
        // row only when no rating has been chosen for it yet.
        for (int i = 0; i < mDataList.size(); i++) {
            questionResultsBean.setQuestionCode(mDataList.get(index).getQueCode());
            // The default result is option 0, so every question needs at least one result option
            // or this throws IndexOutOfBoundsException.
            questionResultsBean.setResultCode(mDataList.get(index).getQuestionResult().get(0).getResultCode());
            questionResultsBean.setResultName(mDataList.get(index).getQuestionResult().get(0).getResultName());
            //把评价填进去
            if (!commentmap.containsKey(index)) {
                commentmap.put(index, questionResultsBean);
            }
            commentmaplist.clear();

            // Logs the default result as JSON at error level each time the loop runs.
            Log.e("xxx", JsonUtils.parsingEntityToJsonStr(MyCommentSubmitCode.QuestionResultsBean.class, questionResultsBean));
        }
        // 按序号把评价收集成列表
        for (int j = 0; j < commentmap.size(); j++) {
            // Reads keys 0 up to size - 1, so the list follows question order when the recorded
            // indexes run contiguously from 0.
            commentmaplist.add(commentmap.get(j));
        }
        // Replaces the submission's results with the list rebuilt on this bind.
        commentcode.setQuestionResults(commentmaplist);
        //回调

        bar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                // countSelected counts from 1: choosing 3 stars picks getQuestionResult().get(2).
                MyCommentSubmitCode.QuestionResultsBean questionResultsBean = new MyCommentSubmitCode.QuestionResultsBean();
                mapid.put(index, mDataList.get(index).getQueCode());
                // Stores the star count as text, so 3 stars are recorded as "3".
                mapname.put(index, countSelected + "");
                //评价的code，name装进QuestionResultsBean
                questionResultsBean.setQuestionCode(mDataList.get(index).getQueCode());
                questionResultsBean.setResultCode(mDataList.get(index).getQuestionResult().get(countSelected - 1).getResultCode());
                questionResultsBean.setResultName(mDataList.get(index).getQuestionResult().get(countSelected - 1).getResultName());
                //把评价填进去
                commentmap.put(index, questionResultsBean);
                // Refills the list captured by this row's bind and hands it to commentcode again,
                // so the submission reflects the latest rating.
                commentmaplist.clear();
                for (int i = 0; i < commentmap.size(); i++) {
                    commentmaplist.add(commentmap.get(i));

                }
                commentcode.setQuestionResults(commentmaplist);
                Log.e("xxx", "xxx====" + JsonUtils.parsingEntityToJsonStr(MyCommentSubmitCode.QuestionResultsBean.class, questionResultsBean));

            }
        });
    }

    /**
     * Returns the shared static map itself, keyed by row index and holding question codes.
     */
    public HashMap<Integer, String> getmapid() {
        return mapid;
    }

    /**
     * Returns the shared static map itself, keyed by row index and holding star counts as text.
     */
    public HashMap<Integer, String> getmapname() {
        return mapname;
    }


    /**
     * Appends to the current questions rather than replacing them: two calls with 3 questions each
     * show 6 rows. A null list still triggers a refresh.
     */
    public void setdata(List<SubjectBean.SubjectQuestionsBean> list) {
        if (list != null) {
            this.mDataList.addAll(list);
        }
        notifyDataChanged();
    }

    /**
     * The questions and the collected ratings are cleared; mapid and mapname keep their entries.
     */
    public void clear() {
        mDataList.clear();
        commentmap.clear();
        commentcode.setQuestionResults(new ArrayList<MyCommentSubmitCode.QuestionResultsBean>());
        notifyDataChanged();
    }


    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
    }


    /**
     * Returns the shared object, whose results reflect the most recent bind or rating change.
     */
    public MyCommentSubmitCode getcommentcod() {
        return commentcode;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }


    /**
     * Receives the clicked position along with the adapter's own question list.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(int position, List<SubjectBean.SubjectQuestionsBean> arrayList);
    }

}
