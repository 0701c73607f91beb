/*
 * Upload contract for images and videos, one at a time or as lists, each call taking a token and
 * an IBaseRequestCallBack; one image overload also takes a type string.
 */
package com.tortavo.base.model;

import java.util.List;

/**
 * 文件上传
 */
public interface UploadFileModel {

    void uploadImages(String token, List<String> imgPaths, IBaseRequestCallBack iBaseRequestCallBack);

    void uploadImage(String token, String imgPath, IBaseRequestCallBack iBaseRequestCallBack);

    void uploadImage(String token, String type, String imgPath, IBaseRequestCallBack iBaseRequestCallBack);

    void uploadVideos(String token, List<String> videosPaths, IBaseRequestCallBack iBaseRequestCallBack);

    void uploadVideo(String token, String videoPath, IBaseRequestCallBack iBaseRequestCallBack);

    void onUnsubscribe();
}
