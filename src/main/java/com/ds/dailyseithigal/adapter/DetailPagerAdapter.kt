/*
 * Builds one page per article for a ViewPager. instantiateItem inflates the detail layout and
 * fills it: the headline and body are parsed from HTML, the abstract is plain text, the date goes
 * through InjectorUtils and the image loads with Glide. Each page view is also its own key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. Tapping the image
 * of an article in the video section opens the standalone player, with the article's URL field
 * passed as the video id.
 */
package com.ds.dailyseithigal.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ds.dailyseithigal.R
import com.ds.dailyseithigal.service.model.NewsList
import com.ds.dailyseithigal.utilities.InjectorUtils
import com.ds.dailyseithigal.utilities.ResizableImageView
import com.google.android.youtube.player.YouTubeStandalonePlayer

/**
 * Pager adapter showing one article per page.
 */
class DetailPagerAdapter(private val articleList: List<NewsList>, private val context: Activity) :
    PagerAdapter() {

    /**
     * Taken once from the activity, so every page is inflated with the same inflater.
     */
    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = articleList.size

    /**
     * instantiateItem returns the page view itself, so the key and the view are the same object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the view that instantiateItem returned, so the cast holds.
        container.removeView(`object` as View)
    }

    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // inflate the layout for this page
        val view = layoutInflater.inflate(
            R.layout.row_pager_activity_detail,
            container,
            false
        )

        val image = view.findViewById<ResizableImageView>(R.id.medium_image)
        val playImg = view.findViewById<ImageView>(R.id.img_play)
        val headerTextView = view.findViewById<TextView>(R.id.headerTextView)
        val dateTextView = view.findViewById<TextView>(R.id.dateTextView)
        val timeTextView = view.findViewById<TextView>(R.id.timeTextView)
        val abstractTextView = view.findViewById<TextView>(R.id.abstractTextView)
        val descriptionTextView = view.findViewById<TextView>(R.id.descriptionTextView)
        // The pager asks only for positions from 0 until getCount(), so the index stays in range.
        val article = articleList[position]

        // Video articles open in the YouTube player when the image is tapped
        image.setOnClickListener {
            // The listener is set on every page, but a tap does something only on pages in the
            // video section.
            if (article.SectionRegionalName == "வீடியோ") {
                val intent = YouTubeStandalonePlayer.createVideoIntent(
                    context, "YOUR_YOUTUBE_API_KEY",
                    article.URL
                )
                // context is an Activity, so the player starts in the current task without extra
                // intent flags.
                context.startActivity(intent)
            }
        }
        if (article.SectionRegionalName == "வீடியோ")
            playImg.visibility = View.VISIBLE
        else playImg.visibility = View.GONE

        //set item values.
        val options = RequestOptions()
        // The app icon shows while the image loads and stays if the load fails.
        options.error(R.drawable.icon)
        options.placeholder(R.drawable.icon)

        Glide.with(context)
            .setDefaultRequestOptions(options)
            .load(article.ImageLink)
            .into(image)
        // HTML in the headline and body is shown as styled text, while the abstract is shown as
        // written.
        headerTextView.text = Html.fromHtml(article.HeadLine)
        abstractTextView.text = article.Abstract
        descriptionTextView.text = Html.fromHtml(article.ArticleText)
        InjectorUtils.setDateTime(article.EmbargoDateTime, dateTextView)


        // The adapter must add the page to the container itself, otherwise the pager shows nothing
        // at this position.
        container.addView(view)
        return view
    }
}
