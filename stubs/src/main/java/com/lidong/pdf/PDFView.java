// Stand-in for the lidong PDFView: shows the pages of a PDF file with the framework's PdfRenderer, a swipe turns the page.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class PDFView extends ImageView {

    private PdfRenderer mRenderer;
    private int mPage;
    private boolean mEnableSwipe = true;
    private final GestureDetector mGestureDetector;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mEnableSwipe && mRenderer != null) {
                    int next = mPage + (velocityX < 0 ? 1 : -1);
                    if (next >= 0 && next < mRenderer.getPageCount()) {
                        showPage(next);
                    }
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private void load(File file, boolean enableSwipe) {
        mEnableSwipe = enableSwipe;
        // The file is opened and the first page drawn on the calling thread before load() returns,
        // whereas the library decodes in a background task; a file that cannot be opened just
        // leaves the view empty.
        try {
            mRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException e) {
            mRenderer = null;
            setImageDrawable(null);
            return;
        }
        if (mRenderer.getPageCount() > 0) {
            showPage(0);
        }
    }

    private void showPage(int index) {
        mPage = index;
        PdfRenderer.Page page = mRenderer.openPage(index);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        setImageBitmap(bitmap);
    }

    public class Configurator {

        private final File mFile;
        private boolean mEnableSwipe = true;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            mEnableSwipe = enableSwipe;
            return this;
        }

        public void load() {
            PDFView.this.load(mFile, mEnableSwipe);
        }
    }
}
