/*
 * Uploads local images and videos one file at a time and reports the remote URLs through an
 * IBaseRequestCallBack, tagging each callback with the job's type string. Every public entry point
 * first calls init, which resets the shared fields, so one instance carries one upload job at a
 * time. Paths starting with "http" skip upload and go straight into the result; local images are
 * compressed with Luban first, videos are sent unchanged. Batch jobs chain through uploadFiles and
 * the response observer, which advances index_file after each success until all files are sent.
 */
package com.capgemini.app.model;

import com.capgemini.app.api.RetrofitManager;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.IBaseRequestCallBack;
import com.tortavo.base.model.UploadFileModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * ================================================
 * 上传数据
 * ================================================
 */
public class UploadFileModelImpl implements UploadFileModel {
    /**
     * Job tag, "image", "images", "video" or "videos"; it picks the fileType part and decides
     * whether a successful response continues a batch.
     */
    private String type;
    /**
     * Position in files of the upload in flight; only a successful batch response moves it
     * forward.
     */
    private int index_file = 0;
    /**
     * Local files queued for a batch job, in the order uploadFiles sends them.
     */
    List<File> files = new ArrayList<>();
    /**
     * Remote URLs of a batch: the pass-through http paths first, then uploaded URLs in upload
     * order.
     */
    List<String> result = new ArrayList<>();
    IBaseRequestCallBack iBaseRequestCallBack;
    /**
     * Last successful batch response; init leaves it as is, and uploadFiles reuses it to carry the
     * final result list.
     */
    ResponseData mResponseData;
    private String token;
    private CompositeDisposable mCompositeSubscription = new CompositeDisposable();


    /**
     * Resets the batch cursor and lists and stores the token and callback for the job about to
     * start.
     */
    private void init(String token, IBaseRequestCallBack iBaseRequestCallBack) {
        this.index_file = 0;
        files.clear();
        result.clear();
        this.iBaseRequestCallBack = iBaseRequestCallBack;
        this.token = token;
    }


    @Override
    public void uploadImages(String token, List<String> imgPaths, IBaseRequestCallBack iBaseRequestCallBack) {
        init(token, iBaseRequestCallBack);
        type = "images";
        // A null or empty list returns without any callback.
        if (imgPaths == null || imgPaths.isEmpty()) {
            return;
        }
        // Walks backwards so removing an entry does not shift those still to visit; it edits the
        // caller's list, and remote paths land in reverse, e.g. [http a, local b, http c] leaves
        // result [c, a] and imgPaths [b].
        for (int index = imgPaths.size() - 1; index >= 0; index--) {
            if (imgPaths.get(index).startsWith("http")) {

                // 网络图片无需上传
                result.add(imgPaths.get(index));
                imgPaths.remove(index);
            } else if (imgPaths.get(index).equals("")) {
                // 路径错误无需上传
                imgPaths.remove(index);
            }
        }
        // When every path was remote or empty, the remote list is returned at once without any
        // request.
        if (imgPaths.isEmpty()) {// 全部上传过了
            ResponseData responseData = new ResponseData();
            // 拿到网络地址，返回
            responseData.setObj(result);
            iBaseRequestCallBack.requestSuccess(responseData, type);
            return;
        }

        try {
            // Luban compresses synchronously on the calling thread, leaving files under its
            // ignoreBy threshold uncompressed; any failure reports requestError and nothing is
            // uploaded.
            files = Luban.with(JLRApplication.getInstance())
                    .setTargetDir("")
                    .ignoreBy(500)
                    .load(imgPaths)
                    .get();
            uploadFiles();
        } catch (Exception e) {
            iBaseRequestCallBack.requestError(e, type);
        }
    }

    @Override
    public void uploadImage(String token, String imgPath, IBaseRequestCallBack iBaseRequestCallBack) {

        init(token, iBaseRequestCallBack);
        type = "image";

        // A null path returns without any callback.
        if (imgPath == null) {
            return;
        }
        // A remote path is handed back as one string in obj, not as a list.
        if (imgPath.startsWith("http")) {


            ResponseData responseData = new ResponseData();
            // 拿到网络地址，返回
            responseData.setObj(imgPath);
            iBaseRequestCallBack.requestSuccess(responseData, type);

        } else {
            try {
                File file = Luban.with(JLRApplication.getInstance())
                        .setTargetDir("")
                        .ignoreBy(500)
                        .load(imgPath)
                        .get(imgPath);
                uploadFile(file);
            } catch (Exception e) {
                iBaseRequestCallBack.requestError(e, type);

            }
        }
    }

    @Override
    public void uploadImage(String token, String type, String imgPath, IBaseRequestCallBack iBaseRequestCallBack) {
        init(token, iBaseRequestCallBack);
        this.type = "image";

        if (imgPath == null) {
            return;
        }
        if (imgPath.startsWith("http")) {


            ResponseData responseData = new ResponseData();
            // 拿到网络地址，返回
            responseData.setObj(imgPath);
            iBaseRequestCallBack.requestSuccess(responseData, type);

        } else {
            try {
                File file = Luban.with(JLRApplication.getInstance())
                        .setTargetDir("")
                        .ignoreBy(500)
                        .load(imgPath)
                        .get(imgPath);
                // Failures and non-1 responses from this upload are tagged with the field value
                // "image", not with the caller's type.
                uploadFile(file, type);
            } catch (Exception e) {
                iBaseRequestCallBack.requestError(e, type);

            }
        }
    }

    @Override
    public void uploadVideos(String token, List<String> videosPaths, IBaseRequestCallBack iBaseRequestCallBack) {
        init(token, iBaseRequestCallBack);
        type = "videos";

        if (videosPaths == null || videosPaths.isEmpty()) {
            return;
        }

        for (int index = videosPaths.size() - 1; index >= 0; index--) {
            if (videosPaths.get(index).startsWith("http")) {
                // 网络视频无需上传
                result.add(videosPaths.get(index));
                videosPaths.remove(index);
            } else if (videosPaths.get(index).equals("")) {
                // 路径错误无需上传
                videosPaths.remove(index);
            }
        }
        if (videosPaths.isEmpty()) {// 全部上传过了
            ResponseData responseData = new ResponseData();
            // 拿到网络地址，返回
            responseData.setObj(result);
            iBaseRequestCallBack.requestSuccess(responseData, type);
            return;
        }
        try {
            for (String path : videosPaths) {
                File file = new File(path);
                // Videos are not compressed, and paths whose file does not exist are dropped
                // silently, so result can hold fewer URLs than there were paths; if none exist,
                // uploadFiles succeeds at once with only the remote ones.
                if (file.exists()) {
                    files.add(file);
                }
            }
            uploadFiles();
        } catch (Exception e) {
            iBaseRequestCallBack.requestError(e, type);
        }
    }

    @Override
    public void uploadVideo(String token, String videoPath, IBaseRequestCallBack iBaseRequestCallBack) {
        init(token, iBaseRequestCallBack);
        type = "video";

        if (videoPath == null) {
            return;
        }
        if (videoPath.startsWith("http")) {


            ResponseData responseData = new ResponseData();
            // 拿到网络地址，返回
            responseData.setObj(videoPath);
            iBaseRequestCallBack.requestSuccess(responseData, type);

        } else {
            try {
                // Unlike uploadVideos, there is no existence check before the upload.
                File file = new File(videoPath);
                uploadFile(file);
            } catch (Exception e) {
                iBaseRequestCallBack.requestError(e, type);

            }
        }
    }


    /**
     * One step of the batch chain: uploads files[index_file], or once index_file reaches
     * files.size() delivers result; with two files it sends index 0, then 1, and reports at 2.
     */
    public void uploadFiles() {

        if (index_file < files.size()) {
            uploadFile(files.get(index_file));
        } else {
            if (mResponseData == null) {
                mResponseData = new ResponseData();
            }
            mResponseData.setObj(result);
            iBaseRequestCallBack.requestSuccess(mResponseData, type);
        }
    }


    private void uploadFile(File file) {

        HashMap<String, RequestBody> params = new HashMap<>();
        String typeTemp = "image";
        // The fileType part is "image" for image jobs and "video" for every other type.
        if (!type.equals("image") && !type.equals("images")) {
            typeTemp = "video";
        }
        RequestBody params1 = RequestBody.create(null, typeTemp);
        params.put("fileType", params1);
        // 请求体封装了file参数和上传文件类型
        String fileName = file.getName();
        // Media type is fileType/extension, e.g. "photo.jpg" on an image job gives "image/jpg"; a
        // name with no dot gives lastIndexOf -1, so the whole name becomes the subtype.
        RequestBody body_file = RequestBody.create(MediaType.parse(typeTemp + "/" + fileName.substring(fileName.lastIndexOf(".") + 1)), file);
        // The key closes the part name and appends a filename attribute, so a header written as
        // name="<key>" reads name="file"; filename="photo.jpg".
        params.put("file\"; filename=\"" + fileName, body_file);

        RetrofitManager.getUploadService().uploadFile(token, params).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeSubscription.add(d);
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        // Code 1 means the upload succeeded and getMsg holds the remote URL.
                        if (responseData.getCode() == 1) {
                            // Batch jobs append the URL and start the next file.
                            if (type.equals("videos") || type.equals("images")) {
                                result.add(responseData.getMsg());
                                index_file = index_file + 1;
                                mResponseData = responseData;
                                uploadFiles();
                            } else {
                                // Single uploads return the URL in obj, matching the remote-path
                                // branch.
                                responseData.setObj(responseData.getMsg());
                                iBaseRequestCallBack.requestSuccess(responseData, type);
                            }
                        } else {
                            // Other codes pass through unchanged as requestSuccess, so the caller
                            // must check the code; a batch stops here and later files stay unsent.
                            iBaseRequestCallBack.requestSuccess(responseData, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iBaseRequestCallBack.requestError(e, type);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void uploadFile(File file, final String fileType) {

        HashMap<String, RequestBody> params = new HashMap<>();

        RequestBody params1 = RequestBody.create(null, fileType);
        params.put("fileType", params1);
        // 请求体封装了file参数和上传文件类型
        String fileName = file.getName();
        String randomFileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        // Uses the type field rather than fileType, so on the path from the four-argument
        // uploadImage the media type is image/extension.
        RequestBody body_file = RequestBody.create(MediaType.parse(type + "/" + randomFileType), file);
        params.put("file\"; filename=\"" + fileName, body_file);

        RetrofitManager.getUploadService().uploadFile(token, params).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeSubscription.add(d);
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        if (responseData.getCode() == 1) {
                            if (type.equals("videos") || type.equals("images")) {
                                result.add(responseData.getMsg());
                                index_file = index_file + 1;
                                mResponseData = responseData;
                                uploadFiles();
                            } else {
                                responseData.setObj(responseData.getMsg());
                                // Success here is tagged with the caller's fileType.
                                iBaseRequestCallBack.requestSuccess(responseData, fileType);
                            }
                        } else {
                            iBaseRequestCallBack.requestSuccess(responseData, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iBaseRequestCallBack.requestError(e, type);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onUnsubscribe() {
        if (mCompositeSubscription == null) {
            // A second call throws, because the first one disposed the container and set it to
            // null.
            throw new IllegalStateException("onStop called multiple times or onStart not called");
        }
        // Disposing cancels any upload in flight, so a batch chain stops without a final callback.
        mCompositeSubscription.dispose();
        mCompositeSubscription = null;
    }


}
