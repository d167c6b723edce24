/*
 * Initializes the Mobile Ads SDK once at app start, using the app ID from string resources.
 */
package com.ds.dailyseithigal

import android.app.Application

import com.google.android.gms.ads.MobileAds

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, resources.getString(R.string.ad_mobAppID))
    }
}
