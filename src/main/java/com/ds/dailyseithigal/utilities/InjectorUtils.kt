/*
 * Provides app-wide helpers: the portal base URL that RetrofitClient reads, a connectivity check,
 * and a formatter that rewrites a server timestamp into a readable date and time on a TextView.
 */
package com.ds.dailyseithigal.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object InjectorUtils {

    // The portal the app reads; the JVM system property portal.baseUrl points it elsewhere.
    val BASE_URL: String = System.getProperty("portal.baseUrl", "http://newsportal.example/")

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    @SuppressLint("SetTextI18n")
    fun setDateTime(datetime: String?, dateView: TextView) {

        // datetime is expected to start with "dd-MM-yyyy HH:mm"
        val date = datetime?.substring(0, 10)
        // A datetime shorter than 16 characters makes substring throw, which the ParseException
        // catch below does not handle; a null datetime becomes "null null", which fails parsing.
        val time = datetime?.substring(11, 16)

        try {
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH)
            val orgDate = sdf.parse("$date $time")
            val sdf_date = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
            val resultDate = sdf_date.format(orgDate)

            // For example, time "14:30" comes out as "02:30 PM".
            val sdf_time = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
            val resultTime = sdf_time.format(orgDate)

            dateView.text = "$resultDate $resultTime"
        } catch (e: ParseException) {
            e.printStackTrace()
            // Clearing the view keeps stale text from staying visible after a parse failure.
            dateView.text = ""
        }
    }
}
