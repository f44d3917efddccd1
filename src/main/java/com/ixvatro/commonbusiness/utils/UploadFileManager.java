/*
 * Uploads files as multipart form data through Retrofit and Rx. Single-file calls send one part
 * named "file"; the multi-file call builds a whole body with one such part per file. The MIME type
 * comes from the file extension and falls back to multipart/form-data, except in the video
 * variants, which always use multipart/form-data. uploadFile and uploadFiles subscribe themselves
 * and report to UploadFileListener. The video methods return the Observable for the caller to
 * subscribe to, and one of them reports progress through ProgressRequestBody.
 */
package com.ixvatro.commonbusiness.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.bean.UploadFileResult;
import com.ixvatro.commonbusiness.bean.UploadFilesResult;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class UploadFileManager {
    /**
     * Form field name shared by every part; the multi-file body repeats it once per file.
     */
    private static final String UPLOAD_DATA_PARAM = "file";

    public interface UploadFileListener {
        void onSuccess(UploadFileResult uploadFileResult);

        void onMultiSuccess(UploadFilesResult uploadFilesResult);

        void onFail(Throwable e);
    }

    /**
     * Failures reach the listener as onFail(null), without the error code. With a null listener
     * the result is discarded.
     */
    public static void uploadFile(File file, final UploadFileListener listener) {
        getUploadFileObservable(file).subscribe(new RxObserver<UploadFileResult>() {
            @Override
            public void onNext(UploadFileResult uploadFileResult) {
                if (listener != null) {
                    listener.onSuccess(uploadFileResult);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onFail(null);
                }
            }
        });
    }

    /**
     * Success goes to onMultiSuccess rather than onSuccess. An empty list makes
     * MultipartBody.Builder.build throw before any request is sent.
     */
    public static void uploadFiles(ArrayList<File> files, final UploadFileListener listener) {
        getUploadFileObservable(files).subscribe(new RxObserver<UploadFilesResult>() {
            @Override
            public void onNext(UploadFilesResult uploadFilesResult) {
                if (listener != null) {
                    listener.onMultiSuccess(uploadFilesResult);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onFail(null);
                }
            }
        });
    }

    private static Observable<UploadFileResult> getUploadFileObservable(File file) {
        // A File-backed RequestBody reads the file when the request is written, so the file must
        // still exist at that point.
        RequestBody requestFile = RequestBody.create(MediaType.parse(getMediaType(file)), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(UPLOAD_DATA_PARAM, file.getName(), requestFile);
        return Api.getDefault(ApiService.class)
                .uploadFile(filePart)
                .compose(RxSchedulers.<UploadFileResult>io_Main());
    }

    private static Observable<UploadFilesResult> getUploadFileObservable(ArrayList<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Parts are added in list order.
        for (File file : files) {
            RequestBody requestFile = RequestBody.create(MediaType.parse(getMediaType(file)), file);
            builder.addFormDataPart(UPLOAD_DATA_PARAM, file.getName(), requestFile);
        }
        return Api.getDefault(ApiService.class)
                .uploadFiles(builder.build())
                .compose(RxSchedulers.<UploadFilesResult>io_Main());
    }

    public static Observable<UploadFileResult> getUploadVideoFileObservable(File file) {
        // Labels the part multipart/form-data whatever the extension is, unlike getMediaType.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(UPLOAD_DATA_PARAM, file.getName(), requestFile);
        return Api.getDefault(ApiService.class)
                .uploadFile(filePart)
                .compose(RxSchedulers.<UploadFileResult>io_Main());
    }

    interface ApiService {

        @Multipart
        @POST("api/upload/file")
        Observable<UploadFileResult> uploadFile(@Part MultipartBody.Part file);

        @POST("api/upload/files")
        Observable<UploadFilesResult> uploadFiles(@Body MultipartBody body);
    }

    /**
     * For example, "clip.mp4" gives extension "mp4", which is looked up in the platform MIME
     * table. A missing or unknown extension gives an empty type and falls back to
     * multipart/form-data.
     */
    private static String getMediaType(File file) {
        String fileUrl = Uri.fromFile(file).toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(type)) {
            type = "multipart/form-data";
        }
        MLog.s("getMediaType=" + type);
        return type;
    }

    /**
     * 视频上传带进度
     */
    public static Observable<UploadFileResult> getUploadVideoFileObservable(File mVideoFile, UploadCallbacks listener) {
        // Uses ProgressRequestBody's default 1024-byte chunks and calls listener on the main
        // thread for each chunk, so listener must be non-null.
        ProgressRequestBody requestFile = new ProgressRequestBody(mVideoFile, "multipart/form-data" , listener);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(UPLOAD_DATA_PARAM, mVideoFile.getName(), requestFile);
        return Api.getDefault(ApiService.class)
                .uploadFile(filePart)
                .compose(RxSchedulers.<UploadFileResult>io_Main());
    }
}
