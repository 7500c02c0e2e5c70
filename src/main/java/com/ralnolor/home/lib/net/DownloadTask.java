/*
 * Downloads a URL into a file on a background thread and reports start, progress, success or
 * failure to an optional listener. The constructor prepares the target file. onPreExecute records
 * the start time. doInBackground fetches the body and writes it, publishing (bytes so far, total)
 * pairs. onPostExecute then picks onSuccess or onFailure from the result.
 */
package com.ralnolor.home.lib.net;

import android.os.AsyncTask;

import com.ralnolor.home.lib.common.util.file.FileUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载任务，异步逻辑操作
 */
class DownloadTask extends AsyncTask<Void, Long, Boolean> {
    private OkHttpClient client;
    private File target;
    private DownloadListener listener;
    private long startTime;
    private String url;

    public DownloadTask(String url, File target, DownloadListener listener) {
        this.url = url;
        // A new client copied from the shared one. HttpClientManager.applyConfig must have run
        // first, because the builder comes from its client.
        this.client = HttpClientManager.getInstance().getClientBuilder().build();
        this.listener = listener;
        this.target = target;

        FileUtils.ensureDirExists(target.getParentFile());

        // Any old file is removed at construction, so a failed download leaves no stale copy.
        if (target.exists()) {
            target.delete();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Start time used by onProgressUpdate to compute the speed.
        startTime = System.currentTimeMillis();

        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        //异步操作
        boolean result = false;
        Request request = new Request.Builder().url(url).build();
        try {
            // Blocks this background thread. Network or I/O exceptions fall to the catch below, so
            // the result is false.
            Response response = client.newCall(request).execute();
            long total = response.body().contentLength();
            // An error status, such as not found, has no file to save.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            writeResponseToFile(response);
            // Success when the file length equals the size reported by the response, or, with no
            // size reported (-1, a chunked body), when the whole body was read.
            if (total == -1 || total == target.length()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);

        if (listener != null && values != null && values.length >= 2) {
            long contentTransferred = values[0];
            // For example, 512 of 2048 bytes gives 25; with no size reported it stays 0.
            int progress = values[1] > 0 ? (int) (contentTransferred * 100.0f / values[1]) : 0;

            long endTime = System.currentTimeMillis();
            // Speed is bytes per whole second. For example, 3000 bytes after 1500 ms gives 1
            // second, so speed is 3000.
            long seconds = (endTime - startTime) / 1000;
            // During the first second the elapsed time rounds to 0, so it is counted as 1 to avoid
            // dividing by zero.
            if (seconds == 0) {
                seconds += 1;
            }

            long speed = contentTransferred / seconds;

            listener.onProgress(progress, speed);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (listener != null) {
                listener.onSuccess();
            }

        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * @param response
     * @return 文件保存路径
     * @throws java.io.IOException
     */
    public String writeResponseToFile(Response response) throws IOException {
        InputStream in = null;
        // Reads 2048 bytes at a time, and progress is published after each chunk.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream out = null;
        try {
            in = response.body().byteStream();
            long total = response.body().contentLength();
            long currentLength = 0;

            // Checks the parent directory again right before the file is opened.
            FileUtils.ensureDirExists(target.getParentFile());

            // Creates the target file, or truncates it if it exists.
            out = new FileOutputStream(target);
            while ((len = in.read(buf)) != -1) {
                currentLength += len;
                out.write(buf, 0, len);

                if (listener != null) {
                    // Runs on the main thread later. The total may be -1 when no size is reported.
                    publishProgress(currentLength, total);
                }
            }
            out.flush();

            return target.getAbsolutePath();
        } finally {
            // Both streams are closed even when the copy throws. Errors on close are ignored, so
            // the original exception still propagates.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
