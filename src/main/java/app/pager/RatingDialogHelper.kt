/*
 * Shows a five-star rating dialog and sends the user on according to the result. The later button
 * stores "later" under "rated" in the "Rate" preferences. Ratings of 4 or more store "yes" and
 * open the app's store page, and other nonzero ratings open an email composer for feedback. The
 * dialog is held in ratingDialog so the buttons can dismiss it and a new call can replace a
 * showing one; a dismiss listener clears the field. With finishActivity true, each path that
 * closes the dialog also finishes the activity, while a zero rating only shows a toast and leaves
 * both open.
 */
package app.pager

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import app.databinding.RatingBaseBinding

import xyz.veldavia.wallpapers.R
import xyz.veldavia.wallpapers.singleton.MyApplication

object RatingDialogHelper {

    /**
     * The button handlers read this field when clicked, so a click dismisses whichever dialog is
     * stored here at that moment.
     */
    var ratingDialog: Dialog? = null

    @JvmStatic
    fun showRatingDialog(finishActivity: Boolean, activity: Activity): Dialog? {
        // These are the labels for 1 to 5 stars, and the index is the star count minus one.
        val listString: List<String> = listOf("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!")
        val alertDialogBuilder = AlertDialog.Builder(activity!!)
        val layout  = DataBindingUtil.inflate<RatingBaseBinding>(LayoutInflater.from(activity), R.layout.layout_rating_bar, null, false)
        alertDialogBuilder.setView(layout.root)
        layout.laterButton.setOnClickListener {
            // Stores the postponement under the same key that the rating paths set to "yes".
            val ratingPref = activity!!.getSharedPreferences("Rate", Activity.MODE_PRIVATE)
            val editor = ratingPref.edit()
            editor.putString("rated", "later")
            editor.apply()
            // The field is null once the dismiss listener has cleared it, which is why it is
            // checked before dismissing.
            if (ratingDialog != null) {
                if (ratingDialog!!.isShowing) {
                    ratingDialog!!.dismiss()
                }
            }
            if (finishActivity)
                activity!!.finish()
        }
        layout.submitButton.setOnClickListener {
            val rating = layout.ratingBar.rating
            // Zero means no star was chosen, so nothing is saved and the dialog stays open.
            if (rating == 0.0f) {
                AppUtils.showToast("Please rate between 1 to 5")
            } else if (rating >= 4.0f && rating < 5.0f) {
                if (ratingDialog != null) {
                    if (ratingDialog!!.isShowing) {
                        ratingDialog!!.dismiss()
                    }
                }
                val ratingPref = activity!!.getSharedPreferences("Rate", Activity.MODE_PRIVATE)
                val editor = ratingPref.edit()
                editor.putString("rated", "yes")
                editor.apply()
                Toast.makeText(MyApplication.getAppContext(), "Thank you. Please write detail review on play store.", Toast.LENGTH_LONG).show()
                // This plain VIEW intent for the store web URL is kept as the fallback.
                val marketUri = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.getInstance().packageName))
                try {
                    // The copy is pinned to the Play Store app package. If no activity handles it,
                    // ActivityNotFoundException sends the unpinned intent to any app that opens
                    // the URL, such as a browser.
                    val marketIntent = Intent(marketUri)
                    marketIntent!!.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.getInstance().packageName))
                    marketIntent!!.setPackage("com.android.vending")
                    activity!!.startActivity(marketIntent)
                } catch (ignored: ActivityNotFoundException) {
                    activity!!.startActivity(marketUri)
                }
                if (finishActivity)
                    activity!!.finish()

            } else if (rating == 5.0f) {
                if (ratingDialog != null) {
                    if (ratingDialog!!.isShowing) {
                        ratingDialog!!.dismiss()
                    }
                }
                val ratingPref = activity!!.getSharedPreferences("Rate", Activity.MODE_PRIVATE)
                val editor = ratingPref.edit()
                editor.putString("rated", "yes")
                editor.apply()
                Toast.makeText(MyApplication.getAppContext(), "Thank you. Please write detail review on play store.", Toast.LENGTH_LONG).show()
                val marketUri = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.getInstance().packageName))
                try {
                    val marketIntent = Intent(marketUri)
                    marketIntent!!.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.getInstance().packageName))
                    marketIntent!!.setPackage("com.android.vending")
                    activity!!.startActivity(marketIntent)
                } catch (ignored: ActivityNotFoundException) {
                    activity!!.startActivity(marketUri)
                }
                if (finishActivity)
                    activity!!.finish()

            } else {
                // Any other nonzero rating lands here, such as 1.0 or 3.5, and unlike the store
                // paths it stores nothing under "rated".
                if (ratingDialog != null) {
                    if (ratingDialog!!.isShowing) {
                        ratingDialog!!.dismiss()
                    }
                }

                AppUtils.showToast("Thank you for your rating. Please send us detail feedback.")
                try {
                    // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, and the
                    // address goes in EXTRA_EMAIL as an array.
                    val rateIntent = Intent(Intent.ACTION_SENDTO)
                    rateIntent.setData(Uri.parse("mailto:"))
                    rateIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                    rateIntent.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper App Feedback")
                    rateIntent.putExtra(Intent.EXTRA_TEXT, "Please write your review in details...")
                    activity!!.startActivity(rateIntent)
                } catch (ex: ActivityNotFoundException) {
                    AppUtils.showToast("There are no email client installed on your device.")
                }
                // The activity finishes whether or not an email app was found.
                if (finishActivity)
                    activity!!.finish()

            }
        }

        layout.ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                // A zero rating clears the label, instead of showing the 1-star text that maxOf
                // would give.
                if (rating != 0.0f)
                    // The rating bar can report half steps. toInt truncates them, so 2.5 shows the
                    // 2-star label and 0.5 the 1-star label.
                    layout.textView.text = listString.get(maxOf(rating.toInt(), 1) - 1)
                else
                    layout.textView.text = ""
            }
        }

        // Back and outside taps do not close the dialog, so only the later button and a nonzero
        // submit dismiss it.
        alertDialogBuilder.setCancelable(false)
        // A dialog still showing from an earlier call is dismissed unless the activity is
        // finishing. Otherwise the field is simply overwritten below.
        if (ratingDialog != null) {
            if (ratingDialog!!.isShowing && !activity!!.isFinishing) {
                ratingDialog!!.dismiss()
                ratingDialog = null
            }
         }
        ratingDialog = alertDialogBuilder.create()
        // A dismissed dialog is let go, so it no longer keeps its activity alive.
        val shownDialog = ratingDialog
        // The identity check matters because a dismiss listener can run after a newer dialog is
        // stored. An older dialog's dismissal then leaves the new one in the field.
        ratingDialog!!.setOnDismissListener { if (ratingDialog === shownDialog) ratingDialog = null }
        // ADJUST_PAN shifts the window rather than resizing it when a keyboard opens, and it is
        // set only when the dialog has a window.
        if (ratingDialog!!.getWindow() != null)
            ratingDialog!!.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        ratingDialog!!.show()
        // The same dialog stays in ratingDialog until it is dismissed.
        return ratingDialog
    }
}
