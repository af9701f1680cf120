/*
 * Video lifecycle callback whose end-of-video hook only defers to the base class.
 */
package app.ads2;

import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
