/*
 * Static helpers that use the application context from MyApplication: the screen width, a
 * connectivity check, a no-internet alert and short toasts. @JvmStatic lets Java callers use them
 * as plain static methods.
 */
package app.pager

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.net.ConnectivityManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import xyz.veldavia.wallpapers.singleton.MyApplication

object AppUtils {

    @JvmStatic
    fun getScreenWidth(): Int {
        // Resources.getSystem reports the whole display, not any activity window, so the width is
        // in physical pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
        // No active network counts as offline, and so does a network that is not connected yet.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
    }

    @JvmStatic
    fun showNoInternetDialog(context: Context?) {
        // A null context throws here because of the !!.
        val alertDialogBuilder = AlertDialog.Builder(context!!)
        alertDialogBuilder.setMessage("Please connect to the internet.")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("OK", DismissClickListener)
        alertDialogBuilder.create().show()
    }

    /**
     * One shared listener. It only dismisses, and since the dialog is not cancelable, this button
     * is its only way out.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    @JvmStatic
    fun showToast(s: String?) {
        Toast.makeText(MyApplication.getAppContext(), s, Toast.LENGTH_SHORT).show()
    }
}
