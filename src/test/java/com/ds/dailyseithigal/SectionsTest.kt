/*
 * Checks the launcher's four sections end to end under Robolectric against the loopback Portal. It
 * covers the titles and fragment classes, the rows each feed yields, pull to refresh, the offline
 * path and the error toast. serve() sets an answer for every section path, and single tests
 * overwrite a path before launching or before a pull, because Portal replies with whatever was
 * last set. Rows are read only after waitUntil has let the HTTP replies reach the main looper.
 */
package com.ds.dailyseithigal

import android.net.ConnectivityManager
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SectionsTest {

    @Before
    fun serve() {
        // Only h1 is in the VIDEO section and has its own date, so the overlay and the date format
        // can each be checked against a plain h2 row.
        Portal.answer("/Home/Homepagejson", Portal.home(article("h1", VIDEO, "17-12-2026 21:05:00"), article("h2")))
        // The video path reuses the home feed's VideoListing shape, while law and entertainment
        // use News/Listing with a page number in the path.
        Portal.answer("/listingpagesjson/video", Portal.home(article("v1", VIDEO)))
        Portal.answer("/listingpagesjson/law/1", Portal.listing(article("l1"), article("l2")))
        Portal.answer("/listingpagesjson/entertainment/1", Portal.listing(article("e1", "பொழுதுபோக்கு")))
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun headlines(section: View) = rows(section).map { it.findViewById<TextView>(R.id.txt_headline).text.toString() }

    @Test
    fun startInitialisesAdsAndShowsTheFourSections() {
        val activity = launch()
        val appId = activity.getString(R.string.ad_mobAppID)
        // Ad setup leaves only the log line that MobileAds.initialize writes under its own tag, so
        // the test looks for the app id in it.
        assertTrue(ShadowLog.getLogsForTag("MobileAds").any { it.msg.contains(appId) })
        val pages = activity.findViewById<ViewPager>(R.id.pager)!!.adapter!!
        assertEquals(listOf("Home", "Video", "Law", "Entertainment"), (0 until pages.count).map { pages.getPageTitle(it) })
        val shown = (0 until pages.count).map { position ->
            val section = openSection(activity, position)
            // The fragment is matched by the identity of its view, so the check does not depend on
            // the adapter's fragment tags.
            activity.supportFragmentManager.fragments.single { it.view === section }.javaClass
        }
        assertEquals(listOf(NewsListFragment::class.java, VideoFragment::class.java, LawFragment::class.java,
            EntertainmentFragment::class.java), shown)
    }

    @Test
    fun homeListsHeadlineDateAndPlayOverlayForVideos() {
        val home = rows(openSection(launch(), 0))
        assertEquals("Headline h1", home[0].findViewById<TextView>(R.id.txt_headline).text.toString())
        // h1's day-month-year, 24-hour date must appear with a month name and a 12-hour clock.
        assertEquals("Dec 17, 2026 09:05 PM", home[0].findViewById<TextView>(R.id.txt_date).text.toString())
        // GONE rather than INVISIBLE is expected for h2, which is not a video.
        assertEquals(listOf(View.VISIBLE, View.GONE), home.map { it.findViewById<View>(R.id.img_play).visibility })
    }

    @Test
    fun videoSectionListsVideoListing() {
        assertEquals(listOf("Headline v1"), headlines(openSection(launch(), 1)))
    }

    @Test
    fun lawSectionListsItsListing() {
        assertEquals(listOf("Headline l1", "Headline l2"), headlines(openSection(launch(), 2)))
    }

    @Test
    fun entertainmentSectionListsItsListing() {
        assertEquals(listOf("Headline e1"), headlines(openSection(launch(), 3)))
    }

    @Test
    fun pullToRefreshReloadsEachSectionAndStopsTheSpinner() {
        val activity = launch()
        // Reading each section's rows first lets the initial loads finish, so afterwards only the
        // pulls can change the rows.
        val sections = (0 until 4).map { openSection(activity, it).also { section -> rows(section) } }
        Portal.answer("/Home/Homepagejson", Portal.home(article("h3")))
        Portal.answer("/listingpagesjson/video", Portal.home(article("v2", VIDEO)))
        Portal.answer("/listingpagesjson/law/1", Portal.listing(article("l3")))
        Portal.answer("/listingpagesjson/entertainment/1", Portal.listing(article("e2")))
        // The index doubles as the pager position, so the ids must stay in section order.
        listOf("h3", "v2", "l3", "e2").forEachIndexed { position, id ->
            val section = openSection(activity, position)
            pullToRefresh(section)
            // Waiting for exactly one headline also shows that the old rows were replaced, not
            // appended to.
            waitUntil { headlines(section) == listOf("Headline $id") }
            assertFalse(section.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing)
        }
    }

    @Test
    fun offlineShowsTheNetworkToastThenAPullOnceOnlineLoadsTheSection() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The original network info is kept so the section can go back online later.
        val network = connectivity.activeNetworkInfo
        // The network is cleared before launch so that the first section's initial load already
        // finds no network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = launch()
        listOf("h1", "v1", "l1", "e1").forEachIndexed { position, id ->
            shadowOf(connectivity).setActiveNetworkInfo(null)
            val section = openSection(activity, position)
            assertEquals("Please check your network connection!!", ShadowToast.getTextOfLatestToast())
            // The reset ensures the next check can pass only on the toast from the pull itself.
            ShadowToast.reset()
            pullToRefresh(section)
            assertEquals("Please check your network connection!!", ShadowToast.getTextOfLatestToast())
            // An offline pull must stop the spinner even though no request is made.
            assertFalse(section.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing)
            shadowOf(connectivity).setActiveNetworkInfo(network)
            pullToRefresh(section)
            // rows() waits until the list has an adapter, so this read also waits for the online
            // load.
            assertEquals("Headline $id", headlines(section)[0])
            assertFalse(section.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing)
        }
    }

    @Test
    fun serverErrorAndUnreadableAnswerShowTheErrorToast() {
        // This gives a 500 with an empty body, which Portal sends with no content length.
        Portal.answer("/Home/Homepagejson", "", 500)
        // This gives a 200 whose body is not valid JSON.
        Portal.answer("/listingpagesjson/video", "{not json")
        launch()
        // With ViewPager's default of one page kept offscreen, launch loads only sections 0 and 1,
        // so exactly two toasts are expected.
        waitUntil { ShadowToast.shownToastCount() == 2 }
        // Both failures share the same message, so checking the latest toast covers both.
        assertEquals("Error occurred, Please try again later..!", ShadowToast.getTextOfLatestToast())
    }
}
