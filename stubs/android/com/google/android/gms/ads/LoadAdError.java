// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.LoadAdError): why an ad did not load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** No ad ever fills: tells the listener, if any, on the main looper (code 3 = no fill). */
    static void reportNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(3, "No ad config.", "com.google.android.gms.ads"));
            }
        });
    }
}
