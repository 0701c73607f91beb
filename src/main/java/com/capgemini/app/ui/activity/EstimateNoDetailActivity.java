/*
 * Shows an estimate's printable PDF. A request is built from the estimate number in the launching
 * intent, the user id and a fixed app type. MyPayDetailPresenter sends it, and on success the
 * returned print template is used as a download URL and the estimate number as a folder name. Once
 * DownloadUtil reports success, the file is opened from external storage in the PDFView. The
 * presenter's progress and error callbacks drive the progress dialog and a toast.
 */
package com.capgemini.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.EstimateNoDetailBean;
import com.capgemini.app.presenter.MyPayDetailPresenter;
import com.capgemini.app.util.DownloadUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.EstimateNoDetailView;
import com.lidong.pdf.PDFView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.tortavo.base.bean.RequestBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;

public class EstimateNoDetailActivity extends BaseActivity implements EstimateNoDetailView {
    @BindView(R.id.title)
    TextView title;
    MyPayDetailPresenter presenter;
    RequestBean requestBean;
    Disposable disposable;
    PDFView pdfView;
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyPayDetailPresenter(this);
        // The presenter is registered as a lifecycle observer before the first request goes out.
        getLifecycle().addObserver(presenter);
        // Sends the request that initView built. requestBean is only assigned there, so initView
        // has to run before this line or a null request is sent.
        presenter.getValuationPic(requestBean, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pay_detail;
    }

    @Override
    public void initView() {
        title.setText("详情");
        // The estimate number comes from the intent extra estimateNo and is sent together with the
        // logged-in user id and app type APP02.
        requestBean = new RequestBean();
        requestBean.addParams("estimateNo", getIntent().getStringExtra("estimateNo"));
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("appType", "APP02");
        pdfView = findViewById(R.id.pdfView);
        // Media and external-storage permissions are requested because the PDF is written to and
        // read from external storage. The callback passed here is empty, so nothing extra runs
        // after the result.
        PermissionUtils.getPermission(this, new String[]{
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",}, getString(R.string.storage_permission_content), getString(R.string.permission_multi_title), () -> {
        });

    }


    @Override
    public void showProgress() {
        showProgressDialog("");

    }

    @Override
    public void disimissProgress() {
        closeProgressDialog();
    }

    @Override
    public void loadDataSuccess(EstimateNoDetailBean tData) {
        // A null result, or an empty template or estimate number, ends here silently: the viewer
        // stays blank and no toast is shown.
        if (tData != null) {
            String assessPrintTemplate = tData.getAssessPrintTemplate();
            String estimateNo = tData.getEstimateNo();
            if (StringUtil.isEmpty(assessPrintTemplate) || StringUtil.isEmpty(estimateNo)) {
                return;
            }
            // The template string is passed as the URL and the estimate number as the file name.
            // For example, estimate E100 is looked for under a folder named E100.
            downLoad(assessPrintTemplate, estimateNo);

        }
    }

    private Bitmap getPdf(EstimateNoDetailBean tData) {
        Bitmap bitmap = null;
        try {
            String s = tData.getAssessPrintTemplate().replace("data:application/pdf;base64,", "").replace(" ", "+");
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }

            if (bytes != null) {
                File file = new File(activity.getCacheDir(), tData.getEstimateNo() + ".pdf");
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }

                mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

                if (mFileDescriptor != null) {
                    mPdfRenderer = new PdfRenderer(mFileDescriptor);
                }
                PdfRenderer.Page page = mPdfRenderer.openPage(0);
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
                // 将指定页面的内容渲染到位图中
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                if (page != null) {
                    page.close();
                }

            }
        } catch (Exception e) {
            return bitmap;
        } finally {
            if (mPdfRenderer != null) {
                mPdfRenderer.close();
            }
            if (mFileDescriptor != null) {
                try {
                    mFileDescriptor.close();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Shows the presenter's error text as a toast.
        ToastUtil.showToast(activity, errorMsg);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            // Disposes any subscription held in disposable before the activity is torn down.
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void downLoad(String url, String fileName) {
        DownloadUtil.get().download(url, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Rebuilds the saved location from three parts: the external storage root, a
                // folder named after the estimate number, and the name DownloadUtil derives from
                // the URL. For example, E100 gives root/E100/name-from-URL. This path must match
                // where DownloadUtil writes, or the viewer finds no file.
                File parentFile = new File(Environment.getExternalStorageDirectory(), fileName);
                String absolutePath = parentFile.getAbsolutePath();
                File pdfFile = new File(absolutePath, DownloadUtil.getNameFromUrl(url));
                pdfView.fromFile(pdfFile)
                        .enableSwipe(true)
                        .load();
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is only logged; nothing on screen is updated from here.
                LogUtils.debug("jinx");
            }

            @Override
            public void onDownloadFailed() {
                // A failed download is only logged, so the user sees an empty viewer with no
                // message.
                LogUtils.debug("shib");
            }
        });
    }
}
