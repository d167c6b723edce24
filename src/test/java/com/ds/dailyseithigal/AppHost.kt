package com.ds.dailyseithigal

import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host of the README's start command (not a test): starts the launcher activity under
 * Robolectric against the portal that -Dportal.baseUrl names, and prints what a user sees in
 * each section, after a pull to refresh, and on the page that a tap on the section's first row opens.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pages = main.findViewById<ViewPager>(R.id.pager)!!.adapter!!
        for (position in 0 until pages.count) {
            println("== ${pages.getPageTitle(position)}")
            val section = openSection(main, position)
            for (row in rows(section)) {
                println("  ${row.findViewById<TextView>(R.id.txt_headline).text} | ${row.findViewById<TextView>(R.id.txt_date).text}")
            }
            pullToRefresh(section)
            waitUntil { !section.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing }
            val rows = rows(section)
            println("  after a pull to refresh: ${rows.size} rows")
            rows.firstOrNull()?.performClick() ?: continue
            val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val page = shownPage(detail)
            println("  tap on the first row opens: ${page.findViewById<TextView>(R.id.headerTextView).text} | ${page.findViewById<TextView>(R.id.abstractTextView).text}")
            page.findViewById<View>(R.id.medium_image).performClick()
            shadowOf(detail).nextStartedActivity?.let { println("  tap on its image starts: ${it.data}") }
        }
    }
}
