// Stand-in for the ads SDK, which is not served here: it only notes the app id it was started
// with, and shows no ads.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, applicationCode: String) {
        Log.i("MobileAds", "initialized for $applicationCode")
    }
}
