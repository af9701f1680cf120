package app.utils

import app.wallpapers.common.util.AdHelper

/**
 * Called when a screen that may show an interstitial opens.
 */
object ScreenEvents {

    // Shows the shared interstitial only once it has loaded; otherwise the screen opens without it.
    @JvmStatic
    fun onScreenOpened() {
        // An ad that is still loading or failed to load is skipped, not kept for later.
        if (AdHelper.interstitialAd.isLoaded) {
            AdHelper.interstitialAd.show()
        }
    }
}
