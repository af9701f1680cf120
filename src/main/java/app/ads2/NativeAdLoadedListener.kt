/*
 * When the ad loader delivers a native ad, the previous ad held by the fragment is destroyed and
 * the new one replaces it. The asset views inside the fragment's single pre-inflated nativeAdView
 * are registered by id and filled from the ad, and any optional asset the ad lacks is hidden. The
 * view is then bound to the ad, and video lifecycle callbacks are attached when the ad carries
 * video. The fragment's nativeAd and nativeAdView are shared state: its adapter shows that same
 * view in ad slots once nativeAd is set.
 */
package app.ads2

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import xyz.veldavia.wallpapers.R

//Formats the unified native ad ui
class NativeAdLoadedListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * The fragment whose nativeAd and nativeAdView this listener replaces and fills; onCreateView
     * inflates the view before the ad request is sent.
     */
    val fragment: PictureFragment

    constructor(fragment: PictureFragment) {
        this.fragment = fragment
    }

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        // Destroy the previous ad before keeping the new one.
        fragment.nativeAd?.destroy()
        fragment.nativeAd = unifiedNativeAd
        var adView = fragment.nativeAdView
        // Every asset view is registered on adView here, before setNativeAd is called at the end.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)

        (adView.headlineView as TextView).text = unifiedNativeAd.headline

        adView.mediaView.setMediaContent(unifiedNativeAd.mediaContent)
        // Visibility is set in both branches because the same view is reused for each new ad, so a
        // view hidden for one ad must be shown again for the next.
        if (unifiedNativeAd.body == null) {
            adView.bodyView!!.visibility = View.GONE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = unifiedNativeAd.body
        }
        // Hide the optional assets the ad does not provide.
        if (unifiedNativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.GONE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = unifiedNativeAd.callToAction
        }
        if (unifiedNativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                unifiedNativeAd.icon!!.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE

        }
        // starRating is a Double and is narrowed to Float for the RatingBar.
        if (unifiedNativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.GONE
        } else {
            (adView.starRatingView as RatingBar).rating = unifiedNativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE

        }
        // Called only after every asset view has been registered and filled.
        adView.setNativeAd(unifiedNativeAd)
        // Get the video controller for the ad.
        val vc = unifiedNativeAd.videoController
        // VideoEndListener is attached only when the ad actually has video.
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
            vc.videoLifecycleCallbacks = VideoEndListener()
        }
    }
}
