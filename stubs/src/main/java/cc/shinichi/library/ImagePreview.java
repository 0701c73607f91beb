// Stand-in for BigImageViewPager's ImagePreview: a full-screen dialog that pages through the given images.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.bean.ImageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePreview {

    private static final ImagePreview sInstance = new ImagePreview();

    private Context mContext;
    private List<ImageInfo> mImageInfoList = new ArrayList<>();
    private int mIndex;
    private boolean mShowDownButton = true;
    private int mErrorPlaceHolder;

    public static ImagePreview getInstance() {
        return sInstance;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        mImageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setImage(String image) {
        ImageInfo info = new ImageInfo();
        info.setOriginUrl(image);
        info.setThumbnailUrl(image);
        mImageInfoList = new ArrayList<>();
        mImageInfoList.add(info);
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    /**
     * This stub only stores the flag and nothing reads it, so no download button is ever drawn,
     * unlike the library, whose preview shows a save button when it is enabled.
     */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        mShowDownButton = showDownButton;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        mErrorPlaceHolder = errorPlaceHolder;
        return this;
    }

    /**
     * This stub shows a plain full-screen Dialog in the given context, unlike the library, which
     * opens its own preview activity.
     */
    public void start() {
        final List<ImageInfo> images = mImageInfoList;
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(mContext);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        final int[] current = {Math.max(0, Math.min(mIndex, images.size() - 1))};
        show(imageView, indicator, images, current[0]);
        final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int next = current[0] + (velocityX < 0 ? 1 : -1);
                if (next >= 0 && next < images.size()) {
                    current[0] = next;
                    show(imageView, indicator, images, next);
                }
                return true;
            }
        });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private void show(ImageView imageView, TextView indicator, List<ImageInfo> images, int index) {
        indicator.setText((index + 1) + "/" + images.size());
        Bitmap bitmap = index < images.size() ? decode(images.get(index).getOriginUrl()) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (mErrorPlaceHolder != 0) {
            imageView.setImageResource(mErrorPlaceHolder);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /** Local files and content uris are shown; anything else shows the error placeholder. */
    private Bitmap decode(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(url);
        }
        if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
            try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        // Http and https addresses end here as null, so they get the placeholder, unlike the
        // library, which downloads remote images.
        return null;
    }
}
