// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.VideoOptions): video options, unused as no ad ever fills.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        /**
         * Settings are dropped, unlike the SDK.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public Builder setCustomControlsRequested(boolean customControlsRequested) {
            return this;
        }

        public Builder setClickToExpandRequested(boolean clickToExpandRequested) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
