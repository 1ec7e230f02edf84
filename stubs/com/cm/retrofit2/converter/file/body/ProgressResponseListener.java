package com.cm.retrofit2.converter.file.body;

/**
 * Stands in for the retrofit2 file converter library's download progress listener (com.cm.retrofit2
 * .converter.file.body), which no registry serves. network.FileServiceFactory reports to it while a
 * download is written to its file.
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
