/*
 * Binds a plain list of NewsList items to the same row layout as the news list. Each row shows a
 * headline, an image, a date and a play overlay. The overlay shows only for items whose
 * SectionRegionalName matches the video section label. A tap starts DetailActivity with the whole
 * list and the tapped index, under the same extra keys as the news list.
 */
package com.ds.dailyseithigal.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ds.dailyseithigal.DetailActivity
import com.ds.dailyseithigal.R
import com.ds.dailyseithigal.service.model.NewsList
import com.ds.dailyseithigal.utilities.InjectorUtils

class VideoListadapter(val articleList: List<NewsList>, val context: Context) :
    RecyclerView.Adapter<VideoListadapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListadapter.ViewHolder {
        // Uses the news row layout, which also holds the img_play overlay.
        return ViewHolder(context,LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: VideoListadapter.ViewHolder, position: Int) {
        holder.txt_headline.text = articleList[position].HeadLine

        val options = RequestOptions()
        options.error(R.drawable.icon)
        options.placeholder(R.drawable.icon)

        // A missing or failed image falls back to the app icon.
        Glide.with(context)
            .setDefaultRequestOptions(options)
            .load(articleList[position].ImageLink)
            .into(holder.img)
        InjectorUtils.setDateTime(articleList[position].EmbargoDateTime,holder.txt_date)
        // The play overlay is shown only for items of the video section
        if (articleList[position].SectionRegionalName == "வீடியோ") holder.play_img.visibility=View.VISIBLE
        else holder.play_img.visibility=View.GONE
        holder.itemView.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            // The cast needs the list to be an ArrayList at run time. The detail screen gets every
            // item, not only the tapped one.
            intent.putParcelableArrayListExtra("Data", articleList as ArrayList<NewsList>)
            intent.putExtra("currentPosition", position)
            context.startActivity(intent)
        }
    }

    class ViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_headline = itemView.findViewById<TextView>(R.id.txt_headline)
        val txt_date = itemView.findViewById<TextView>(R.id.txt_date)
        val img = itemView.findViewById<ImageView>(R.id.imageView)
        /**
         * Its visibility is set on every bind, because a recycled row may still show the overlay
         * from an item in another section.
         */
        val play_img = itemView.findViewById<ImageView>(R.id.img_play)
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows.
        return articleList.size
    }
}
