/*
 * No-op download callbacks. DownloadTask calls every one of them on the main thread.
 */
package com.ralnolor.home.lib.net;

public class DownloadListener {
    //下载开始
    public void onStart(){

    }

    //下载进度
    public void onProgress(int progress, long speed){

    }

    //下载失败
    public void onFailure(){

    }

    //下载成功
    public void onSuccess(){

    }
}
