/*
 * Downloads an APK in the background for an UpdateChecker and saves it in the download folder of
 * external storage. downloadFile fetches the first parameter, the URL, with a 5-second connect
 * timeout and a 10-second read timeout. It writes the body to a file named after the URL's last
 * path segment, but only when the content type is the Android package type. onStart shows an
 * indeterminate progress dialog over the checker's context, and onFinish dismisses it and passes
 * the saved file name to the checker's listener. Any failure or other content type yields null and
 * no listener call.
 */
package com.zenmenix.bbsframework.util2;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.zenmenix.bbsframework.task.WeakTask;

final class ApkDownloadTask extends WeakTask {
    @Override
    protected Object runInBackground(Object target, Object[] params) {
        return downloadFile((String[])params);

    }

    private String downloadFile(String... params) {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams
                .setConnectionTimeout(httpParameters, 5000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        // Set the timeout in milliseconds until a connection is
        // established.
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        httpClient.setParams(httpParameters);

        // 下载地址
        String url = params[0];
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            // A response without a Content-Type header makes getContentType return null, which
            // throws and is caught below, so the result is null.
            String contenttype = entity.getContentType().getValue();
            if (contenttype
                    .equalsIgnoreCase("application/vnd.android.package-archive")) {
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                String mmsPath = Environment.getExternalStorageDirectory()
                        + "/download/";
                File pathDir = new File(mmsPath);
                // Creates the folder and any missing parents, and leaves an existing folder as is.
                pathDir.mkdirs(); // 递归建立文件夹
                File file = new File(pathDir, fileName);
                FileOutputStream outputstream = new FileOutputStream(file);
                // A failed write deletes the partial file before rethrowing, and the stream is
                // closed on both paths.
                try {
                    entity.writeTo(outputstream);
                } catch (Exception e) {
                    file.delete();
                    throw e;
                } finally {
                    outputstream.close();
                }
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set in onStart and dismissed in onFinish, both of which AsyncTask runs on the UI thread.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onStart(Object target) {
        super.onStart(target);
        String title = "正在下载...";
        String message = "亲，一眨眼就好了，请不要关闭。";
        progressDialog =
                ProgressDialog.show(((UpdateChecker) target).appContext, title, message, true);
    }

    @Override
    protected void onFinish(Object target, Object result) {
        UpdateChecker checker = (UpdateChecker) target;
        String fileName = (String)result;
        super.onFinish(checker, fileName);

        // The listener hears only of downloads that returned a file name.
        if (checker.listener != null && fileName != null)
            checker.listener.onDownloaded(fileName);
        progressDialog.dismiss();
    }

    /**
     * One client per task, given its timeouts in downloadFile before the request is made.
     */
    private DefaultHttpClient httpClient = new DefaultHttpClient();

    public ApkDownloadTask(UpdateChecker checker) {
        super(checker);
    }
}
