// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.VideoController): the video of a native ad.
package com.google.android.gms.ads;

public class VideoController {

    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    /**
     * Fixed false; SDK reports actual video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return videoLifecycleCallbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
        this.videoLifecycleCallbacks = videoLifecycleCallbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
