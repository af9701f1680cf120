/*
 * Runs one HTTP request for pageUrl on an AsyncTask background thread. Any IOException is printed
 * and swallowed, the connection is disconnected in finally once it was opened, and the task
 * returns an empty string.
 */
package app

import android.os.AsyncTask

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UrlChecker(val pageUrl: String) : AsyncTask<Any, Any, Any>() {
    // Opens the page once; the response code is requested but not used.
    override fun doInBackground(vararg params: Any): Any {
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = URL(pageUrl).openConnection() as HttpURLConnection
            urlConnection.connect()
            urlConnection.responseCode
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }
        return ""
    }
}
