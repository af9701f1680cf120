/*
 * Ad listener that reacts only when a native ad fails to load, formatting the LoadAdError's
 * domain, code and message into one detail text.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class AdFailedListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        // The text reads 'domain: d, code: c, message: m'; for example, an error with code 3
        // produces '..., code: 3, ...'.
        String error = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode()
                + ", message: " + loadAdError.getMessage();
        Intrinsics.checkNotNullParameter("Failed to load native ad with error " + error, "$this$log");
    }

}
