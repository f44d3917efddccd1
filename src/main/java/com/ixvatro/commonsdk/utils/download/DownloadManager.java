/*
 * Downloads a URL to a file on a background AsyncTask using an OkHttp client derived from the
 * app-wide one, with progress and errors routed through ProgressManager. A progress listener is
 * registered under the download URL before the request starts, and ProgressManager's dispatchError
 * uses the same URL to report failures. The response body is streamed through Okio into the target
 * file, and the callback gets the file's absolute path on success.
 */
package com.ixvatro.commonsdk.utils.download;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.commonsdk.utils.download.progress.ProgressListener;
import com.ixvatro.commonsdk.utils.download.progress.ProgressManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadManager {


    /**
     * Holds the single lazily created instance returned by getInstance.
     */
    private static DownloadManager manager;

    private OkHttpClient okHttpClient;
    private AppComponent appComponent;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static DownloadManager getInstance() {
        if (manager == null) {
            synchronized (DownloadManager.class) {
                if (manager == null) {
                    manager = new DownloadManager();
                }
            }
        }
        return manager;
    }

    private DownloadManager() {
        appComponent = ArmsUtils.obtainAppComponentFromContext(BaseApplication.getContext());
        // newBuilder copies the app-wide client's configuration, and ProgressManager is applied to
        // that builder before the dedicated client is built.
        okHttpClient = ProgressManager.getInstance().with(
                appComponent.okHttpClient().newBuilder()).build();
    }

    public interface DownloadCallBack {
        void onSuccess(String filePath);
    }

    public void downloadFile(String downloadUrl, String fileName, ProgressListener listener, final DownloadCallBack callBack) {
        // An empty directory makes the other overload save into the cache folder's download
        // subdirectory.
        downloadFile(downloadUrl, "",fileName, listener, callBack);
    }
    @SuppressLint("StaticFieldLeak")
    public void downloadFile(final String downloadUrl, final String filePath, String fileName,  ProgressListener listener, final DownloadCallBack callBack) {
        // The listener is keyed by downloadUrl, so dispatchError below must use the same string to
        // reach it.
        if (listener != null) {
            ProgressManager.getInstance().addResponseListener(downloadUrl, listener);
        }
        if(TextUtils.isEmpty(fileName)){
            // Derives a name from the URL when none is given; a URL whose path ends in report.pdf
            // yields report.pdf.
            fileName = URLUtil.guessFileName(downloadUrl,null,null);
        }
        final Request request = new Request.Builder()
                .url(downloadUrl)
                .build();

       final String finalFileName = fileName;
        // onSuccess runs on the background thread, not the UI thread. On any exception the error
        // goes to the listener's onError (on the UI thread) and onSuccess never fires.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                InputStream is = null;
                BufferedSink sink = null;
                BufferedSource source = null;
                try {
                    // execute runs the call synchronously, which is why the whole transfer lives
                    // inside doInBackground.
                    okhttp3.Response response = okHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        // Closing first releases the connection before the throw; the code is
                        // still readable afterwards, and the catch below turns the throw into an
                        // error dispatch.
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    is = response.body().byteStream();
                    File file = new File(filePath, finalFileName);
                    // An empty or null directory discards the first File and targets
                    // cacheFile()/download/fileName instead.
                    if(TextUtils.isEmpty(filePath)){
                        file = new File(appComponent.cacheFile(), "download" + "/" + finalFileName);
                    }
                    // Creates missing parent directories so the sink can open the file.
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    sink = Okio.buffer(Okio.sink(file));
                    source = Okio.buffer(Okio.source(is));
                    // writeAll copies the stream until it is exhausted, so the whole file is
                    // written before the callback runs.
                    sink.writeAll(source);
                    sink.flush();
                    if (null != callBack) callBack.onSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a failure thrown by the callback itself, is
                    // reported to listeners registered for this URL.
                    ProgressManager.getInstance().dispatchError(downloadUrl, e);
                } finally {
                    // Each stream is closed separately so a failure closing one still lets the
                    // others close.
                    if (null != sink) {
                        try {
                            sink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != source) {
                        try {
                            source.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The task yields no result, and the outcome is reported only through the callback
                // or ProgressManager.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }
}
