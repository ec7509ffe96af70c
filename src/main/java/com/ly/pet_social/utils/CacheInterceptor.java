package com.ly.pet_social.utils;

import android.text.TextUtils;

import java.io.IOException;

import library.common.App;
import library.common.util.APKUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean netAvailable = APKUtils.isNetworkAvailable(App.getInstance()
                .getApplicationContext());

        //创建一个请求
        Request request = chain.request();
        //执行请求得到响应
        Response response = chain.proceed(request);

        // Offline, the response is returned unchanged.
        if (netAvailable) {
            String cacheControl = request.cacheControl().toString();
            // The request's CacheControl renders as an empty string when it sets no directives, in
            // which case the server's headers are kept.
            if (!TextUtils.isEmpty(cacheControl)) {
                response = response.newBuilder()
                        .removeHeader("Pragma")//清除头信息
                        .header("Cache-Control", cacheControl)
                        .build();
            }
        }
        return response;
    }
}
