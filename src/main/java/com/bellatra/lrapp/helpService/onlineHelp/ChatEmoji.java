/*
 * Builds a paged emoji picker in the host activity and writes picks into an EditText. initEmoView
 * loads the emoji strings, splits them into pages of 13, builds one grid per page through
 * getGridView and gives the grids to a ViewPager whose page changes move a dot indicator. Tapping
 * an emoji inserts it at the cursor; tapping the delete entry that ends each page trims the text
 * from its end.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.onlineHelp.emoji.EmoViewPagerAdapter;
import com.bellatra.lrapp.helpService.onlineHelp.emoji.EmoteAdapter;
import com.bellatra.lrapp.helpService.onlineHelp.wedgit.BottomDotIndicator;
import com.bellatra.lrapp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatEmoji {

    /**
     * Set by initEmoView and read by getGridView, so initEmoView must run before any page is
     * built.
     */
    String[] emos;
    private EditText mEditText;
    private Activity mActivity;
    /**
     * A double, so the page-count division is done in floating point before Math.ceil rounds up.
     */
    private double pageEmojiNum = 13;
    private ViewPager pager_emo;
    private BottomDotIndicator mDotIndicatorEmoji;

    public ChatEmoji(Activity activity, EditText editText) {
        this.mActivity = activity;
        this.mEditText = editText;
    }


    /**
     * The activity's content view must already hold pager_emo and dot_indicator_emoji, since both
     * are looked up on the activity itself.
     */
    public void initEmoView() {
        pager_emo = findViewById(R.id.pager_emo);
        mDotIndicatorEmoji = findViewById(R.id.dot_indicator_emoji);


        emos = mActivity.getResources().getStringArray(R.array.chat_emoji_list);

        // E.g. 30 emojis give ceil(30 / 13.0) = 3 pages; an empty array gives no pages.
        final int pageCount = (int) Math.ceil(emos.length / pageEmojiNum);
        LogUtils.error("pageCount====" + pageCount);
        mDotIndicatorEmoji.initViews(pageCount, 15, 10);

        List<View> views = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            views.add(getGridView(i, pageCount));
        }
        pager_emo.setAdapter(new EmoViewPagerAdapter(views));
        pager_emo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator on the page the pager has just settled on.
                if (mDotIndicatorEmoji != null)
                    mDotIndicatorEmoji.changePosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View getGridView(final int i, int pageCount) {
        View view = View.inflate(mActivity, R.layout.include_emo_gridview, null);
        GridView gridView = view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        int end;
        // The last page runs to the array's end: with 30 emojis the pages hold indices 0–12, 13–25
        // and 26–29.
        if (i + 1 == pageCount) {
            end = (emos.length);
        } else {
            end = (int) ((i + 1) * pageEmojiNum);
        }
        for (int j = (int) (i * pageEmojiNum); j < end; j++) {
            list.add(emos[j]);
            // A delete entry follows each page's last emoji, so a full page has 14 cells.
            if (j == end - 1) {
                list.add("\\emoji_del");
            }
        }
        final EmoteAdapter gridAdapter = new EmoteAdapter(mActivity, list);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String filename = gridAdapter.getItem(position);
                try {
                    if (mEditText != null && !TextUtils.isEmpty(filename)) {
                        int cursor = mEditText.getSelectionStart();
                        CharSequence content = "";
                        // Delete ignores the cursor and works on the end of the text.
                        if (filename.equals("\\emoji_del")) {
                            EditText
                                    editText = mEditText;
                            String str = editText.getText().toString();
                            String res = "";
                            boolean contin = false;
                            // Two trailing characters equal to an entry of this page's list are
                            // removed as one emoji; otherwise, including emojis from other pages,
                            // one character goes. On empty text substring throws, the catch prints
                            // it and the text is unchanged.
                            if (str.length() > 1) {
                                String str_back = str.substring(str.length() - 2);
                                for (int i = 0; i < list.size(); i++) {
                                    if (str_back.equals(list.get(i))) {
                                        res = str.substring(0, (str.length() - 2));
                                        contin = true;
                                        break;
                                    }
                                }
                            }

                            if (!contin) {
                                res = str.substring(0, (str.length() - 1));
                            }
                            content = res;

                        } else {
                            // Editable.insert edits the field's text in place and returns that
                            // Editable.
                            content = mEditText.getText()
                                    .insert(cursor, filename);
                        }
                        mEditText.setText(content);
                        mEditText.requestFocus();
                        //将光标设置到新增完表情的右侧
                        mEditText.setSelection(content.length());
                        // After an insert the cursor moves just past the emoji, e.g. cursor 5 plus
                        // a filename of length 2 gives 7; after a delete it stays at the end set
                        // above.
                        Editable edittext = mEditText.getText();
                        if (edittext instanceof Spannable && !filename.equals("\\emoji_del")) {
                            Selection.setSelection((Spannable) edittext, cursor
                                    + filename.length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return view;
    }


    /**
     * Unchecked cast: a wrong view type fails with ClassCastException where the result is
     * assigned.
     */
    private <T extends View> T findViewById(int resId) {
        return (T) this.mActivity.findViewById(resId);
    }
}
