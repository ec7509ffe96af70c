package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

/**
 * Replacement for the carrier one-click login (the carriers' gateways can't be reached here): the
 * device's own line number (TelephonyManager.getLine1Number, needs the phone-number permission)
 * stands for what the carrier would confirm. With a number, prefetchMobileNumber reports it
 * masked and onePass reports a token "quicklogin:" + its digits (the backend turns that into the
 * number), each with a random trace id; without one, both report an error. No authorization page
 * is shown. Listeners are called on the main thread.
 */
public class QuickLogin {

    private static QuickLogin instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private QuickLogin(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One per application (a new application, as in a fresh process, gets its own). */
    public static QuickLogin getInstance(Context context, String businessId) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new QuickLogin(context);
        }
        return instance;
    }

    /** The look of the authorization page, which this replacement doesn't show. */
    public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
    }

    /** The line number's digits (11, without a leading 86, as a carrier answers), or null when the device has none or may not tell it. */
    private String lineNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            String digits = number == null ? "" : number.replaceAll("[^0-9]", "").replaceFirst("^86(\\d{11})$", "$1");
            return TextUtils.isEmpty(digits) ? null : digits;
        } catch (SecurityException e) {
            return null;
        }
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String traceId = UUID.randomUUID().toString();
        String digits = lineNumber();
        main.post(() -> {
            if (digits == null) {
                listener.onGetMobileNumberError(traceId, "无法获取本机号码");
            } else if (digits.length() > 7) {
                listener.onGetMobileNumberSuccess(traceId, digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4));
            } else {
                listener.onGetMobileNumberSuccess(traceId, digits);
            }
        });
    }

    public void onePass(QuickLoginTokenListener listener) {
        String traceId = UUID.randomUUID().toString();
        String digits = lineNumber();
        main.post(() -> {
            if (digits == null) {
                listener.onGetTokenError(traceId, "无法获取本机号码");
            } else {
                listener.onGetTokenSuccess(traceId, "quicklogin:" + digits);
            }
        });
    }

    /** Closes the authorization page; this replacement shows none. */
    public void quitActivity() {
    }
}
