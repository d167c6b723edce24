/*
 * Tests the article detail screen under Robolectric, reaching it both from a tapped list row and
 * from an intent built directly. Before each test, the loopback Portal serves the same three
 * articles on the home and law paths, with only the first in the VIDEO section. The tests then
 * read the pages the detail pager puts on screen.
 */
package com.ds.dailyseithigal

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.android.youtube.player.YouTubeStandalonePlayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * Only a0 is in the VIDEO section; a1 and a2 take the default section from article().
     */
    private val articles = arrayListOf(article("a0", VIDEO), article("a1"), article("a2"))

    private fun open(intent: Intent) = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()

    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()

    @Before
    fun serve() {
        // The home feed uses the VideoListing shape and the law path uses News/Listing, but both
        // hold the same articles, so sections 0 and 2 list them in the same order.
        Portal.answer("/Home/Homepagejson", Portal.home(*articles.toTypedArray()))
        Portal.answer("/listingpagesjson/law/1", Portal.listing(*articles.toTypedArray()))
    }

    @Test
    fun tappingARowOpensItsArticleAndSwipingReachesTheNext() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Positions 0 and 2 are the home and law sections filled in by serve(), and row 1 in each
        // is a1.
        for (section in listOf(0, 2)) {
            rows(openSection(main, section))[1].performClick()
            // The row tap only records the started intent, so building DetailActivity from it
            // checks that its extras carry the list and the position.
            val detail = open(shadowOf(main).nextStartedActivity)
            val tapped = shownPage(detail)
            assertEquals("Headline a1", text(tapped, R.id.headerTextView))
            assertEquals("Abstract a1", text(tapped, R.id.abstractTextView))
            // The body arrives wrapped in a paragraph tag, and trim drops the line breaks that
            // rendering it leaves.
            assertEquals("Body a1", text(tapped, R.id.descriptionTextView).trim())
            // article() gives the date as day-month-year with a 24-hour clock, and the page must
            // show it with a month name and a 12-hour clock.
            assertEquals("Mar 05, 2019 02:30 PM", text(tapped, R.id.dateTextView))
            // Turning the pager without animation stands in for a swipe, and page 2 must show a2.
            assertEquals("Headline a2", text(shownPage(detail, 2), R.id.headerTextView))
        }
    }

    @Test
    fun tappingTheImageOfAVideoStartsThePlayerAndOfOtherArticlesNothing() {
        val detail = open(Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
            .putParcelableArrayListExtra("Data", articles).putExtra("currentPosition", 0))
        shownPage(detail).findViewById<View>(R.id.medium_image).performClick()
        // The expected intent uses the id "clipa0", which article() makes from "clip" plus the
        // article id. filterEquals compares action, data, type, class and categories, but not
        // extras.
        val player = YouTubeStandalonePlayer.createVideoIntent(detail, "", "clipa0")
        assertTrue(player.filterEquals(shadowOf(detail).nextStartedActivity))
        shownPage(detail, 1).findViewById<View>(R.id.medium_image).performClick()
        // Page 1 holds a1, which is not a VIDEO article, so tapping its image starts nothing.
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}
