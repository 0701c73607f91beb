/*
 * Draws a horizontal level track: one circle per title, joined by lines, with a filled progress
 * run, level names above, start values below and an icon per level loaded by Glide. setTitles
 * supplies the levels and forces a new measure, in which onMeasure derives the circle spacing and
 * the vertical centre. setProgress sets the fractional step and the text shown under the second
 * level. onDraw paints background, progress and text in that order. drawText also starts the icon
 * loads, whose results fill listIcon and trigger one more draw once every level has an icon.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.capgemini.app.bean.MemberScoreBean;
import com.bellatra.lrapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepHorizontalView extends View {
    /**
     * Set only when onMeasure gets an EXACTLY width spec; otherwise it keeps its earlier value,
     * which is 0 before the first such pass.
     */
    private int bgWidth;
    int bgHeight;
    /**
     * Y of every circle centre, computed in onMeasure; the text rows and the track are placed
     * relative to it.
     */
    private float bgCenterY;

    private int interval;
    /**
     * 默认字颜色
     */
    private int bgColor;
    /**
     * 进度条颜色
     */
    private int proColor;
    /**
     * 字体大小
     */
    private int textSize;

    /**
     * 进度所占的比例
     */
    private float proStep;
    /**
     * 画笔
     */
    private Paint bgPaint;
    private Paint proPaint;
    private Paint textPaint;
    private Paint textPaintBig;
    private Paint strokePaint;
    /**
     * 线的宽度
     */
    private int lineBgWidth;
    private int lineProWidth;
    private int textPadding;
    /**
     * 圆半径
     */
    private float bgRadius;
    private float proRadius;

    /**
     * Centre X of the first circle; circle i is centred at startX + interval * i.
     */
    private float startX;
    private float stopX;

    /**
     * Set in onMeasure but overwritten for each segment by drawBg, so after a draw they hold the
     * last segment's ends.
     */
    private float startLine;
    private float stopLine;
    private String progressText = "";

    private Map<String, Integer> map;

    /**
     * Icon size in pixels, used as the Glide override size and as the space reserved above the
     * circles in onMeasure.
     */
    int iconWith = 60;
    int iconHeight = 60;
    private List<MemberScoreBean.MemberLevelInfosBean> titles = new ArrayList<>();

    public void setTitles(List<MemberScoreBean.MemberLevelInfosBean> titles) {
        this.titles = titles;
        // The spacing between circles depends on the number of titles, so it is measured again.
        requestLayout();
    }

    public StepHorizontalView(Context context) {
        this(context, null);
    }

    public StepHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loaded bitmaps keyed by level index; drawIcon runs only once this holds as many entries as
     * there are titles.
     */
    HashMap<Integer, IconBean> listIcon = new HashMap<>();

    public StepHorizontalView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        // Defaults are raw pixel values used when an attribute is absent. proStep defaults to 1,
        // so circles 0 and 1 are filled before setProgress is called.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.FlowViewHorizontal);
        bgRadius = ta.getDimension(
                R.styleable.FlowViewHorizontal_h_bg_radius, 10);
        proRadius = ta.getDimension(
                R.styleable.FlowViewHorizontal_h_pro_radius, 8);
        lineBgWidth = (int) ta.getDimension(
                R.styleable.FlowViewHorizontal_h_bg_width, 3);
        bgColor = ta.getColor(R.styleable.FlowViewHorizontal_h_bg_color, getResources()
                .getColor(R.color.line_bg));
        lineProWidth = (int) ta.getDimension(
                R.styleable.FlowViewHorizontal_h_pro_width, 2);
        proColor = ta.getColor(R.styleable.FlowViewHorizontal_h_pro_color, getResources()
                .getColor(R.color.main_bg));
        textPadding = (int) ta.getDimension(
                R.styleable.FlowViewHorizontal_h_text_padding, 20);
        textSize = (int) ta
                .getDimension(R.styleable.FlowViewHorizontal_h_textsize, 18);
        proStep = ta
                .getFloat(R.styleable.FlowViewHorizontal_h_pro_step, 1f);
        ta.recycle();
        initView();
    }

    private void initView() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);// 去锯齿
        strokePaint.setStyle(Paint.Style.STROKE);// 设置空心
        strokePaint.setColor(proColor);
        // Integer division halves the progress line width for the circle outline, so a width of 1
        // gives 0, which Android draws as a hairline.
        strokePaint.setStrokeWidth(lineProWidth / 2);
        // 创建画笔背景变量
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);// 去锯齿
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(lineBgWidth);
        bgPaint.setTextSize(textSize);
        bgPaint.setTextAlign(Paint.Align.CENTER);
        // 创建画笔进度变量
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setStyle(Paint.Style.FILL);
        proPaint.setColor(proColor);
        proPaint.setStrokeWidth(lineProWidth);
        proPaint.setTextSize(textSize);
        proPaint.setTextAlign(Paint.Align.CENTER);


        // 创建字变量
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //字体加粗
        textPaintBig = new TextPaint();
        textPaintBig.setFakeBoldText(true);
        textPaintBig.setAntiAlias(true);
        textPaintBig.setColor(getResources().getColor(R.color.black));
        textPaintBig.setTextSize(textSize * 1.1f);
        textPaintBig.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            bgWidth = widthSpecSize;
        }

        // Spacing between circle centres, measured again whenever setTitles runs. With one title the
        // float quotient is infinite, and with none it is negative. For example, width 1000,
        // radius 10 and padding 20 on each side with 5 titles give (1000-20-40)/4 = 235.
        interval = (int) ((bgWidth - bgRadius * 2 - getPaddingRight() - getPaddingLeft()) / (titles
                .size() - 1));

        startLine = getPaddingLeft();
        stopLine = getPaddingLeft() + interval * (titles
                .size() - 1);
        startX = getPaddingLeft() + bgRadius;
        stopX = stopLine + bgRadius;
        // Stacks, from the top: padding, icon height, text padding, half the text size and the
        // circle radius. E.g. top padding 0, iconHeight 60, textPadding 20, textSize 18 and radius
        // 10 give a centre of 99.
        bgCenterY = getPaddingTop() + bgRadius + textPadding + textSize / 2 + iconHeight;
        // Leaves room below the centre for one line of value text; with the numbers above, 99 + 18
        // + 20 + 5 = 142.
        bgHeight = (int) (bgCenterY + textSize + textPadding + bgRadius / 2.0f);
        // The width spec passes through unchanged while the height is forced to the computed
        // value, whatever the parent allows.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(bgHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || titles.isEmpty()) {
            return;
        }
        drawBg(canvas);
        drawProgress(canvas);
        drawText(canvas);
        // Icons are painted only once all of them have arrived, so a partial set never shows.
        if (listIcon.size() == titles.size()) {
            drawIcon(canvas);
        }

    }

    private void drawText(Canvas canvas) {
        for (int i = 0; i < titles.size(); i++) {
            MemberScoreBean.MemberLevelInfosBean bean = titles.get(i);
            if (bean == null) {
                continue;
            }
            String tv = " /" + bean.getLevelStartValue();
            // the level currently in progress is drawn in bold
            if (i < proStep && (i + 1) > proStep) {
                // Names sit above the circle; with the numbers from onMeasure, 99 - 20 + 18 - 10 =
                // 87.
                canvas.drawText(bean.getLevelName(), startX + interval * i, bgCenterY - textPadding + textSize - (bgRadius < proRadius ? proRadius : bgRadius), textPaintBig);
                // Only the second level shows the progress text in the progress colour, followed
                // by " /" and its start value in another paint, with getTextBounds placing the two
                // side by side.
                if (i == 1) {
                    float[] lenth = getTextBounds(progressText, tv, i);
                    canvas.drawText(progressText, lenth[0], bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), proPaint);
                    canvas.drawText(tv, lenth[1], bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), textPaint);
                } else {
                    canvas.drawText(bean.getLevelStartValue(), startX + interval * i, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), textPaint);
                }
            } else {
                canvas.drawText(bean.getLevelName(), startX + interval * i, bgCenterY - textPadding + textSize - (bgRadius < proRadius ? proRadius : bgRadius), textPaint);
                if (i == 1) {
                    float[] lenth = getTextBounds(progressText, tv, i);
                    canvas.drawText(progressText, lenth[0], bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), proPaint);
                    canvas.drawText(tv, lenth[1], bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), bgPaint);
                } else {
                    canvas.drawText(bean.getLevelStartValue(), startX + interval * i, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), bgPaint);
                }
            }
            // Runs on every draw, so each draw starts a fresh Glide request per level. The x value
            // centres the icon over its circle and y is the top padding.
            downLoadIcon(bean.getLevelIcon(), startX + interval * i - iconWith / 2, getPaddingTop(), i);
        }

    }

    private void downLoadIcon(String url, float x, float y, int index) {
        Glide.with(this).asBitmap().override(iconWith, iconHeight).load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Entries are replaced per index, so repeated loads never grow the map past the
                // title count. The callback keeps the position computed at draw time.
                listIcon.put(index, new IconBean(resource, x, y));
                // Redraws only when the last missing icon arrives, which lets onDraw reach
                // drawIcon.
                if (listIcon.size() == titles.size()) {
                    invalidate();
                }
            }
        });
    }

    private void drawIcon(Canvas canvas) {
        for (Integer index : listIcon.keySet()) {
            IconBean iconBean = listIcon.get(index);
            canvas.drawBitmap(iconBean.getBitmap(), iconBean.getX(), iconBean.getY(), bgPaint);
        }
    }

    /**
     * Returns centre X values for the two pieces so that together they are centred on circle i,
     * both measured with proPaint. E.g. widths 40 and 60 at centre 300 span 250 to 350, giving 270
     * and 320.
     */
    private float[] getTextBounds(String text, String name, int i) {
        float[] floats = new float[2];
        Rect bounds = new Rect();
        proPaint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        Rect bounds1 = new Rect();
        proPaint.getTextBounds(name, 0, name.length(), bounds1);
        int width1 = bounds1.width();
        float start = startX + interval * i - (width + width1) / 2 + width / 2;
        float end = startX + interval * i + (width + width1) / 2 - width1 / 2;
        floats[0] = start;
        floats[1] = end;
        return floats;
    }

    private void drawBg(Canvas canvas) {
        for (int i = 0; i < titles.size() - 1; i++) {
            // Each segment runs from the right edge of circle i to the left edge of circle i + 1.
            startLine = getPaddingLeft() + bgRadius * 2 + interval * i;
            stopLine = startLine + interval - bgRadius * 2;
            canvas.drawLine(startLine, bgCenterY, stopLine, bgCenterY, bgPaint);
        }
        for (int i = 0; i < titles.size(); i++) {
            canvas.drawCircle(startX + interval * i, bgCenterY, bgRadius, strokePaint);
        }
    }

    private void drawProgress(Canvas canvas) {
        // Fills circles 0 through the floor of proStep; e.g. proStep 2.4 fills three.
        for (int i = 0; i <= proStep; i++) {
            canvas.drawCircle(startX + interval * i, bgCenterY, proRadius, proPaint);
        }
        // The line runs from the first circle's right edge to bgRadius short of the fractional
        // position. E.g. with proStep 2.5 and interval 235, it ends 587.5 - bgRadius past startX.
        canvas.drawLine(startX + bgRadius, bgCenterY, startX + interval * proStep - bgRadius, bgCenterY, proPaint);
    }

    /**
     * progress counts steps, not a 0 to 1 fraction: 1.5 means halfway between the second and third
     * circles.
     */
    public void setProgress(float progress, String text) {
        this.proStep = progress;
        this.progressText = text;
        invalidate();// 重绘
    }

    /**
     * Holds a loaded icon together with the top-left position it is drawn at.
     */
    class IconBean {
        private Bitmap bitmap;
        private float x;
        private float y;

        public IconBean(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

}
