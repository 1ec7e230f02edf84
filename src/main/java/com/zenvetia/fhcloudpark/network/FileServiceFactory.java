/*
 * Builds a Retrofit service whose OkHttp interceptor saves downloads. A request carrying SAVE_PATH
 * loses that header, and a successful body is streamed into the named file while progress goes to
 * the optional listener. The body is then swapped for the file's path as text, which the custom
 * converter turns into a File for Call<File> methods. Requests without the header pass through
 * unchanged.
 */
package com.zenvetia.fhcloudpark.network;

import android.os.Handler;
import android.os.Looper;

import com.cm.retrofit2.converter.file.body.ProgressResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 创建带下载进度的文件服务：请求头 SAVE_PATH 指定的文件由拦截器写入，并把进度报给监听器
 */
public class FileServiceFactory {
    /**
     * Header name shared with FileApi.downloadFile, which fills it with the target path.
     */
    public static final String SAVE_PATH = "X-Save-Path";

    public static <T> T createProgressService(Class<T> service, final ProgressResponseListener listener) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String path = request.header(SAVE_PATH);
                if (path == null) {
                    return chain.proceed(request);
                }
                Response response = chain.proceed(request.newBuilder().removeHeader(SAVE_PATH).build());
                // Error responses come back untouched, so Retrofit reports them as errors and the
                // File converter never runs.
                if (!response.isSuccessful() || response.body() == null) {
                    return response;
                }
                File file = new File(path);
                // If the folder can't be made, the FileOutputStream below throws IOException and
                // the call fails.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                ResponseBody body = response.body();
                // This is -1 when the server sends no length; in-loop reports then carry -1, and
                // the final report uses the bytes read instead, e.g. (5000, 5000, true).
                long total = body.contentLength();
                long read = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        if (listener != null) {
                            // Runs on the thread executing the call, not through the main-thread
                            // callback executor.
                            listener.onResponseProgress(read, total, false);
                        }
                    }
                }
                if (listener != null) {
                    listener.onResponseProgress(read, total < 0 ? read : total, true);
                }
                // The original stream is already consumed and closed, so only the path is left to
                // return as the body.
                return response.newBuilder()
                        .body(ResponseBody.create(MediaType.parse("text/plain"), file.getPath())).build();
            }
        }).build();
        // The base URL is read now, so a later ApiClient.setBaseUrl does not reach this service;
        // @Url methods pass full addresses anyway.
        return new Retrofit.Builder()
                .baseUrl(ApiClient.getBaseUrl())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        if (type == File.class) {
                            return new Converter<ResponseBody, File>() {
                                @Override
                                public File convert(ResponseBody value) throws IOException {
                                    return new File(value.string());
                                }
                            };
                        }
                        // Returning null leaves other types to Retrofit's built-in converters,
                        // which handle ResponseBody answers such as getDownloadUrl.
                        return null;
                    }
                })
                .build()
                .create(service);
    }
}
