/*
 * Fills the activity's native ad view when a new ad arrives, after destroying the ad the
 * PicturesActivity held before. Each asset view is looked up by id, registered on the ad view,
 * then filled from the ad or hidden when the ad lacks that asset. setNativeAd runs only after
 * every asset view is set, and ads with video get a VideoEndCallback as their lifecycle callbacks.
 */
package app.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd

import xyz.veldavia.wallpapers.R
import xyz.veldavia.wallpapers.activity.PicturesActivity

class AdLoadedListener(val activity: PicturesActivity) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {


    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        // The old ad is destroyed before its reference is overwritten, since afterwards nothing
        // here still holds it to destroy.
        if (activity.nativeAd != null) {
            activity.nativeAd!!.destroy()
        }
        activity.nativeAd = unifiedNativeAd
        val nativeAdView = PicturesActivity.getAdView(activity)
        val mediaView = nativeAdView.findViewById<MediaView>(R.id.ad_media)
        // The MediaView is registered before its scale type and media content are set below.
        nativeAdView.mediaView = mediaView
        nativeAdView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.ad_body)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ad_app_icon)
        nativeAdView.starRatingView = nativeAdView.findViewById(R.id.ad_stars)
        (nativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
        nativeAdView.mediaView.setMediaContent(unifiedNativeAd.mediaContent)
        // Each optional asset works the same way: a null asset hides its view with GONE so it
        // takes no space, and a present one sets VISIBLE, so a view hidden for one ad shows again
        // when the next ad has that asset.
        if (unifiedNativeAd.body == null) {
            nativeAdView.bodyView.visibility = View.GONE
        } else {
            nativeAdView.bodyView.visibility = View.VISIBLE
            (nativeAdView.bodyView as TextView).text = unifiedNativeAd.body
        }
        if (unifiedNativeAd.callToAction == null) {
            nativeAdView.callToActionView.visibility = View.GONE
        } else {
            nativeAdView.callToActionView.visibility = View.VISIBLE
            (nativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
        }

        if (unifiedNativeAd.icon == null) {
            nativeAdView.iconView.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon.getDrawable())
            nativeAdView.iconView.visibility = View.VISIBLE
        }
        if (unifiedNativeAd.starRating == null) {
            nativeAdView.starRatingView.visibility = View.GONE
        } else {
            (nativeAdView.starRatingView as RatingBar).rating = unifiedNativeAd.starRating.toFloat()
            nativeAdView.starRatingView.visibility = View.VISIBLE
        }

        // This is called last, so the ad view is bound with every asset view already registered
        // and filled.
        nativeAdView.setNativeAd(unifiedNativeAd)

        val vc = unifiedNativeAd.videoController
        // Callbacks are attached only when the ad actually carries video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(VideoEndCallback())
        }
    }

}
