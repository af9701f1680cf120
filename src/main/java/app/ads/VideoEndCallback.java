/*
 * Video lifecycle callback whose end-of-video hook only runs the default VideoLifecycleCallbacks
 * behavior.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

}
