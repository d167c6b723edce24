/*
 * Binds the Articles of a Listing to RecyclerView rows that show a headline, an image and a date.
 * A tap on a row starts DetailActivity. The intent carries the full article list under "Data" and
 * the tapped index under "currentPosition", so the detail screen can open at that article.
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
import com.ds.dailyseithigal.service.model.Listing
import com.ds.dailyseithigal.service.model.NewsList
import com.ds.dailyseithigal.utilities.InjectorUtils

class NewsListAdapter(val articleList: Listing, val context: Context) :
    RecyclerView.Adapter<NewsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsListAdapter.ViewHolder {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches rows itself.
        return ViewHolder(context,LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: NewsListAdapter.ViewHolder, position: Int) {
        holder.txt_headline.text = articleList.Articles[position].HeadLine

        // The options are built again on every bind, with the icon as both placeholder and error
        // image.
        val options = RequestOptions()
        options.error(R.drawable.icon)
        options.placeholder(R.drawable.icon)

        Glide.with(context)
            .setDefaultRequestOptions(options)
            .load(articleList.Articles[position].ImageLink)
            .into(holder.img)
        InjectorUtils.setDateTime(articleList.Articles[position].EmbargoDateTime, holder.txt_date)

        // The listener is set again on every bind, so a recycled row opens the position it now
        // shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            // The cast needs Articles to be an ArrayList at run time, because the parcelable extra
            // takes only that type.
            intent.putParcelableArrayListExtra("Data", articleList.Articles as ArrayList<NewsList>)
            intent.putExtra("currentPosition", position)
            context.startActivity(intent)
        }
    }

    class ViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_headline = itemView.findViewById<TextView>(R.id.txt_headline)
        val txt_date = itemView.findViewById<TextView>(R.id.txt_date)
        val img = itemView.findViewById<ImageView>(R.id.imageView)

    }

    override fun getItemCount(): Int {
        // The count follows Articles, so an empty listing shows no rows.
        return articleList.Articles.size
    }

}
