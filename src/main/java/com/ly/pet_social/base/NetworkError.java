/*
 * Maps a request failure to a localized message from string resources, and checks whether the
 * device has an active connection.
 */
package com.ly.pet_social.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonParseException;
import com.ly.pet_social.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class NetworkError {
    /**
     * Only two cases get their own text: a ConnectException with no network, and a Gson
     * JsonParseException. Timeouts, other errors and null fall back to the generic failure string.
     */
    public static String errorMsg(Context context, Object error) {
        String msg = null;
        if (error instanceof ConnectException) {
            if(!isNetworkAvailable(context)){
                msg = context.getString(R.string.common_request_no_network);
            } else {
                msg = context.getString(R.string.common_request_failure);
            }
        } else if (error instanceof TimeoutException || error instanceof SocketTimeoutException) {
            msg = context.getString(R.string.common_request_failure);
        } else if (error instanceof JsonParseException) {
            msg = context.getString(R.string.common_request_parse_error);
        } else {
            msg = context.getString(R.string.common_request_failure);
        }
        return msg;
    }

    /**
     * 检验网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as unavailable, while a network that is still connecting
        // counts as available.
        return info != null && info.isConnectedOrConnecting();
    }
}
