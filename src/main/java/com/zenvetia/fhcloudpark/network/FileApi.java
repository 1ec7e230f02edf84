package com.zenvetia.fhcloudpark.network;

import java.io.File;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载接口：APK下载（写入给定的文件）及下载地址查询
 */
public interface FileApi {

    /** Downloads url into the file at savePath; the call answers with that file. */
    @Streaming
    @GET
    Call<File> downloadFile(@Url String url, @Header(FileServiceFactory.SAVE_PATH) String savePath);

    /** The download address of the newest app, as plain text. */
    @GET("getDownloadUrl")
    Call<ResponseBody> getDownloadUrl(@Query("ostype") String osType);
}
