/*
 * A row of single-character EditText boxes that takes its input from a custom on-screen keyboard
 * supplied by KeyboardUtil. The constructor reads styled attributes, and initViews then inflates
 * one box for each count. Touching a box moves the shared cursor index_cur and shows the keyboard
 * through getKeyboard. Key presses arrive at listener_vin, which writes into the box at index_cur,
 * moves the cursor, refocuses and reports the joined text through checkAndCommit. onMeasure
 * recomputes the horizontal gap so the boxes spread evenly, and onLayout places each box using
 * that gap.
 */
package com.capgemini.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.capgemini.app.util.ScreenUtil;
import com.dalimao.corelibrary.R;
import com.bellatra.lrapp.utils.KeyboardUtil;

public class VerificationCodeInput extends ViewGroup {
    private static final String TAG = "VerificationCodeInput";
    private static final String TYPE_NUMBER = "number";
    private static final String TYPE_PHONE = "phone";
    private static final String TYPE_PASSWORD = "password";
    private static final String TYPE_TEXT = "text";


    private int box = 4;
    private int boxWidth = 120;
    private int boxHeight = 120;
    private int childHPadding = 14;
    private int childVPadding = 14;

    private String inputType = TYPE_PASSWORD;
    private Drawable boxBgFocus = null;
    private Drawable boxBgNormal = null;
    private com.dalimao.corelibrary.VerificationCodeInput.Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);


        // When the padding attributes are absent they fall back to 0, not to the field defaults of
        // 14. Width and height fall back to the current field values of 120.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeInput);
        box = ta.getInt(R.styleable.vericationCodeInput_box, 4);
        childHPadding = (int) ta.getDimension(R.styleable.vericationCodeInput_child_h_padding, 0);
        childVPadding = (int) ta.getDimension(R.styleable.vericationCodeInput_child_v_padding, 0);
        boxBgFocus = ta.getDrawable(R.styleable.vericationCodeInput_box_bg_focus);
        boxBgNormal = ta.getDrawable(R.styleable.vericationCodeInput_box_bg_normal);
        inputType = ta.getString(R.styleable.vericationCodeInput_inputType);

        boxWidth = (int) ta.getDimension(R.styleable.vericationCodeInput_child_width, boxWidth);
        boxHeight = (int) ta.getDimension(R.styleable.vericationCodeInput_child_height, boxHeight);
        ta.recycle();


        // This must follow attribute reading, because box, boxWidth, boxHeight and childVPadding
        // drive how the children are built.
        initViews();

    }

    KeyboardUtil keyboardUtil;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    private void initViews() {
        for (int i = 0; i < box; i++) {
            final EditText editText = (EditText) LayoutInflater.from(getContext())
                    .inflate(com.bellatra.lrapp.R.layout.view_edittext, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(boxWidth, boxHeight);
            param.bottomMargin = childVPadding;
            param.topMargin = childVPadding;
            param.gravity = Gravity.CENTER;
            setBg(editText, false);
            editText.setTextColor(Color.BLACK);
            editText.setCursorVisible(false);
            editText.setLayoutParams(param);
            editText.setGravity(Gravity.CENTER);
            editText.setTextSize((int) getResources().getDimension(com.bellatra.lrapp.R.dimen.dp6));
            // The length filter of 1 keeps each box to a single character. The id equal to the
            // loop index lets the touch handler recover the box's position.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setId(i);
            editText.setEms(2);

            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // On press, the cursor jumps to the touched box. If every box is empty,
                    // setfocus resets the cursor to box 0 so entry starts from the left. The final
                    // getKeyboard call then attaches the keyboard to the touched box in either
                    // case.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        index_cur = editText.getId();
                        if (checkIsNull()) {
                            setfocus();
                        } else {
                            getKeyboard((EditText) getChildAt(index_cur));
                            focus();
                        }
                        getKeyboard(editText);


                        // Returning true consumes the press, so the EditText's own touch handling
                        // does not run.
                        return true;
                    }
                    return false;
                }
            });
            addView(editText, i);
        }
    }

    /**
     * This public entry point puts the cursor back on the first box and shows the keyboard for it.
     */
    public void setfocus() {
        index_cur = 0;

        getKeyboard((EditText) getChildAt(index_cur));
        focus();
    }

    private KeyboardView.OnKeyboardActionListener listener_vin = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Key code -3 is treated as a delete and handled by delect. Every other code is taken
            // as a character.
            if (primaryCode == -3) {
                delect();
            } else {
                Editable editable = ((EditText) getChildAt(index_cur)).getText();  //获取当前输入框中内容
                // The existing character is replaced rather than appended, so the box never holds
                // more than one character.
                if (editable.length() > 0) {
                    editable.replace(0, 1, Character.toString((char) primaryCode));
                } else {
                    editable.insert(0, Character.toString((char) primaryCode));
                }

                // The cursor stops at the last box. With 4 boxes, a key typed at index 3
                // overwrites box 3 and the cursor stays at 3.
                if (index_cur < getChildCount() - 1) {//判断光标是否在最后位置，是则一直在最后位置
                    index_cur = index_cur + 1;
                }

                focus();

            }

            // This runs after every key, deletes included, so the listener also receives partial
            // codes.
            checkAndCommit();
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * keyboardUtil is created once and then reused. The context must be an Activity, or the cast
     * throws ClassCastException.
     */
    private void getKeyboard(EditText editText) {

        if (keyboardUtil == null) {//初始化键盘
            keyboardUtil = new KeyboardUtil((Activity) getContext());
        }
        // The touch listener is replaced on each call. It re-requests focus on the current box and
        // returns false so the keyboard view still handles the touch.
        keyboardUtil.getmKeyboardView().setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                ((EditText) getChildAt(index_cur)).requestFocus();


                return false;
            }
        });
        keyboardUtil.setTypeNumberAndLetters(editText, listener_vin);
        keyboardUtil.hideSoftInputMethod();
        KeyboardUtil.hideInput((Activity) getContext(), editText);
        keyboardUtil.showKeyboard();
    }

    /**
     * Null or empty input is ignored. Boxes are filled from the left, and characters beyond the
     * child count are dropped: "123456" in 4 boxes gives "1","2","3","4". Boxes past the string's
     * length keep their old text.
     */
    public void setText(String str) {

        if (!TextUtils.isEmpty(str)) {
            int length = str.length();
            int childCount = getChildCount();
            int count = Math.min(length, childCount);
            for (int i = 0; i < count; i++) {
                EditText child = (EditText) getChildAt(i);
                child.setText(str.substring(i, i + 1));
            }
        }
    }

    /**
     * This is the shared cursor, the index of the box that receives the next key. It is kept
     * between 0 and the last child index.
     */
    int index_cur = 0;

    /**
     * If the matching drawable was not supplied, the background is left unchanged.
     */
    private void setBg(EditText editText, boolean foucs) {
        if (boxBgNormal != null && !foucs) {
            editText.setBackground(boxBgNormal);
        } else if (boxBgFocus != null && foucs) {
            editText.setBackground(boxBgFocus);
        }
    }

    /**
     * This returns true only when every one of the first box children has empty text.
     */
    private boolean checkIsNull() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box; i++) {
            EditText child = (EditText) getChildAt(i);
            sb.append(child.getText().toString());
        }

        return sb.toString().length() == 0;
    }

    /**
     * Empty boxes are skipped, so gaps collapse: boxes "1","","3","" report "13".
     */
    private void checkAndCommit() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box; i++) {
            EditText child = (EditText) getChildAt(i);
            String text = child.getText().toString();
            if (text.length() != 0) {
                sb.append(text);
            }
        }

        Log.d(TAG, "checkAndCommit:" + sb.toString());
        if (listener != null) {
            listener.onComplete(sb.toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag is applied to each box.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCompleteListener(com.dalimao.corelibrary.VerificationCodeInput.Listener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children use LinearLayout parameters, which matches the LinearLayout.LayoutParams built
        // in initViews.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width == LayoutParams.MATCH_PARENT) {
            width = getScreenWidth() - ScreenUtil.dip2px(getContext(), 150);
        }

        Log.d(getClass().getName(), "onMeasure width " + width);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children are measured first, so the first child's size is known before the gap is
            // worked out.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        if (count > 0) {
            View child1 = getChildAt(0);
            int w = child1.getMeasuredWidth();
            if (width != LayoutParams.WRAP_CONTENT) {
                // The gap is chosen so count boxes and count+1 gaps fill the width. For width 600,
                // boxes 120 wide and 4 boxes: (600-480)/5 = 24. This mutates childHPadding, which
                // onLayout reads later.
                childHPadding = (width - w * count) / (count + 1);
            }
            int h = child1.getMeasuredHeight() + childVPadding * 2;
            // For the example, 480 + 24*5 gives back 600. The height is the box height plus the
            // vertical padding above and below.
            setMeasuredDimension(resolveSize(((w * count) + (childHPadding * (count + 1))), widthMeasureSpec),
                    resolveSize(h, heightMeasureSpec));
        }
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(getClass().getName(), "onLayout width = " + this.getMeasuredWidth());
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child is forced visible on each layout pass.
            child.setVisibility(View.VISIBLE);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Boxes sit one gap apart, with a leading gap. Box 2 with width 120 and gap 24 starts
            // at 24 + 2*(120+24) = 312.
            int left = childHPadding + i * (width + childHPadding);
            int top = childVPadding;
            int right = left + width;
            int bottom = top + height;
            child.layout(left, top, right, bottom);
        }
    }

    /**
     * This clears the current box, then steps the cursor back one, stopping at 0. With the cursor
     * at 2, box 2 is emptied and the cursor becomes 1.
     */
    private void delect() {

        Editable editable = ((EditText) getChildAt(index_cur)).getText();

        if (editable.length() > 0) {
            editable.replace(0, 1, "");
        }

        if (index_cur > 0) {

            index_cur = index_cur - 1;
        }
        focus();
    }

    private void focus() {
        // The bounds check keeps requestFocus from reaching a missing child if index_cur is out of
        // range.
        if (index_cur < getChildCount()) {
            ((EditText) getChildAt(index_cur)).requestFocus();//设置对应EditText获取焦点
        }
    }

}
