/*
 * Shows the articles handed over in the starting intent as a swipeable pager, opening at a
 * requested page. The list comes from the "Data" extra as NewsList parcelables, and the start page
 * comes from "currentPosition", which falls back to the first page.
 */
package com.ds.dailyseithigal

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager

import com.ds.dailyseithigal.adapter.DetailPagerAdapter
import com.ds.dailyseithigal.service.model.NewsList

/**
 * Pages through the whole list the lists hand over in "Data", starting at "currentPosition".
 */
class DetailActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        val pager = findViewById<ViewPager>(R.id.detailPager)
        // The !! makes the activity fail on start if the intent carries no "Data" list.
        pager.adapter = DetailPagerAdapter(intent.getParcelableArrayListExtra<NewsList>("Data")!!, this)
        // This comes after the adapter is set because a ViewPager with no adapter drops the
        // position. An index past the end is clamped to the last page.
        pager.currentItem = intent.getIntExtra("currentPosition", 0)
    }
}
