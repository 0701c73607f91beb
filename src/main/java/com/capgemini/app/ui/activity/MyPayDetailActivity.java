/*
 * Shows a payment statement as a PDF. initView builds the request from the intent's tradeId,
 * statementNo and optional estimateNo, and onCreate asks the presenter for the statement: through
 * getStatementPic when an estimateNo was given, otherwise through printStatement. The presenter
 * answers through loadDataSuccess or loadDataError. loadDataSuccess decodes the Base64 data URI in
 * detailUrl on an IO thread, writes it to a cache file and hands that file to the PDF view on the
 * main thread. The subscription's Disposable is kept so onDestroy can cancel a decode that is
 * still pending.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.PayDetailBean;
import com.capgemini.app.presenter.MyPayDetailPresenter;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.MyPayDetailView;
import com.lidong.pdf.PDFView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.tortavo.base.bean.RequestBean;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class MyPayDetailActivity extends BaseActivity implements MyPayDetailView {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    MyPayDetailPresenter presenter;
    @OnClick(R.id.back)
    public void back(View view) {
       finish();
    }
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right)
    TextView titleRight;
    RequestBean requestBean;

    private String estimateNo;
    /**
     * Set only in initView, when the intent carries a non-empty estimateNo; onCreate reads it to
     * choose the request and to decide whether the right title action is shown.
     */
    private boolean byEstimateNo = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyPayDetailPresenter(this);
        getLifecycle().addObserver(presenter);
        // Reads byEstimateNo and requestBean, so initView must already have run for this branch
        // and the request to see the intent values.
        if (byEstimateNo){
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText("查看估价单");
            titleRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            presenter.getStatementPic(requestBean,true);
            // The right title opens EstimateNoDetailActivity for the same estimateNo this screen
            // was started with.
            titleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationUtil.openActivity(activity,new Intent(activity, EstimateNoDetailActivity.class).putExtra("estimateNo",estimateNo));

                }
            });

        }else{
            presenter.printStatement(requestBean, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pay_detail_two;
    }

    @Override
    public void initView() {
        title.setText("详情");
        requestBean = new RequestBean();
        requestBean.addParams("tradeId", getIntent().getStringExtra("tradeId"));
        requestBean.addParams("statementNo", getIntent().getStringExtra("statementNo"));
        estimateNo = getIntent().getStringExtra("estimateNo");
        // TextUtils.isEmpty treats both null and "" as absent, so either one keeps the
        // printStatement path and leaves estimateNo out of the request.
        if (!TextUtils.isEmpty(estimateNo)) {
            byEstimateNo = true;
            requestBean.addParams("estimateNo",estimateNo);
        }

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
    public void loadDataSuccess(PayDetailBean tData) {
        // A null bean is ignored without any message; a bean without detailUrl gets a toast and
        // nothing is decoded.
        if (tData != null) {
            if (tData.getDetailUrl() == null) {
                ToastUtil.showToast(activity,"数据解析错误");
                return;
            }
            // Decoding and file writing run on the IO scheduler, and the result comes back on the
            // main thread, where the PDF view can be touched.
            Single.just(tData.getDetailUrl())
                    .map(new Function<String, File>() {
                        @Override
                        public File apply(String detailUrl) throws Exception {
                            FileOutputStream writer = null;
                            try {
                                // Strips the data URI header so only Base64 text is left, and
                                // turns spaces back into '+', a Base64 character; for example
                                // "data:application/pdf;base64,ab cd" becomes "ab+cd".
                                String data2 = detailUrl.replace("data:application/pdf;base64,", "").replace(" ","+");
                                // Malformed Base64 makes decode throw IllegalArgumentException,
                                // which the catch below turns into a null result.
                                byte[] data = Base64.decode(data2, Base64.DEFAULT);
                                for(int j=0;j<data.length;++j) {    //这里转换
                                    if(data[j]<0) {
                                        data[j]+=256;
                                    }
                                }
                                if (data == null){
                                    return null;
                                }
                                // The name is statementNo followed by tradeId, in the app cache
                                // directory, so opening the same statement again overwrites the
                                // earlier file instead of adding a new one.
                                File file = new File(activity.getCacheDir(), tData.getStatementNo() + tData.getTradeId() + ".pdf");
                                writer = new FileOutputStream(file);
                                writer.write(data);
                                writer.close();
                                return file;
                            } catch (Exception e) {
                                if (writer != null) {
                                    try {
                                        writer.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                                // In RxJava 2 a null returned from map becomes a
                                // NullPointerException, so the null results here reach onError and
                                // show the parse-error toast.
                                return null;
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Only the latest subscription is kept; a second loadDataSuccess
                            // replaces the reference to the first.
                            disposable = d;
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file != null) {
                                pdfView.fromFile(file)
                                        .enableSwipe(true)//是否允许翻页
                                        .load();
                            }else{
                                ToastUtil.showToast(activity,"数据解析错");

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(activity,"数据解析错误");
                        }
                    });

        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // Shows the presenter's message as it is; the screen stays open with nothing loaded.
        ToastUtil.showToast(activity, errorMsg);
    }

    /**
     * Holds the decode subscription from loadDataSuccess; it is null until the first one starts.
     */
    Disposable disposable;

    @Override
    protected void onDestroy() {
        // Disposing stops delivery to the observer, so no toast or PDF load runs against a
        // destroyed activity.
        if (disposable!=null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
