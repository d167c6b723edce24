package com.ds.dailyseithigal

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ds.dailyseithigal.service.model.Listing
import com.ds.dailyseithigal.service.model.News
import com.ds.dailyseithigal.service.model.NewsList
import com.ds.dailyseithigal.service.model.VideoListing
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer

import org.robolectric.Shadows.shadowOf

import java.net.InetSocketAddress
import java.time.Duration

// Helpers for the tests and the host: a portal on loopback, and what a user sees and does.

/** The news portal for the tests: answers each path with what a test last set for it. */
object Portal {
    private val answers = HashMap<String, Pair<Int, String>>()

    /** Started before the app first reads InjectorUtils.BASE_URL, which it then points at. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (code, body) = synchronized(answers) { answers[exchange.requestURI.path] } ?: (404 to "")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
        System.setProperty("portal.baseUrl", "http://127.0.0.1:${address.port}/")
    }

    fun answer(path: String, body: String, code: Int = 200) {
        synchronized(answers) { answers[path] = code to body }
    }

    fun home(vararg articles: NewsList): String = Gson().toJson(VideoListing(articles.toList()))

    fun listing(vararg articles: NewsList): String = Gson().toJson(News(Listing(articles.toList())))
}

const val VIDEO = "வீடியோ"

fun article(id: String, section: String = "சட்டம்", date: String = "05-03-2019 14:30:00") =
    NewsList(id, "Headline $id", "Abstract $id", "", "<p>Body $id</p>", date, section, "clip$id")

/** Runs the main looper until the condition holds, while HTTP answers arrive on other threads. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** Turns the launcher to a section's page and returns that section's view. */
fun openSection(activity: FragmentActivity, position: Int): View {
    activity.findViewById<ViewPager>(R.id.pager)!!.currentItem = position
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$position")!!.view!!
}

/** Turns the detail pager to a page, when given one, and returns the page on screen. */
fun shownPage(activity: Activity, position: Int? = null): View {
    val pager = activity.findViewById<ViewPager>(R.id.detailPager)!!
    if (position != null) pager.setCurrentItem(position, false)
    shadowOf(Looper.getMainLooper()).idle()
    return (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX }
}

/** Each row of a section's list as the list's adapter binds it. */
@Suppress("UNCHECKED_CAST")
fun rows(section: View): List<View> {
    val list = section.findViewById<RecyclerView>(R.id.new_list)!!
    waitUntil { list.adapter != null }
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }
}

/** The user's pull on the list: the spinner turns and the section's refresh listener runs. */
fun pullToRefresh(section: View) {
    val swipe = section.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh)!!
    swipe.isRefreshing = true
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
