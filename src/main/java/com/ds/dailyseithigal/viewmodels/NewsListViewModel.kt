/*
 * Serves four LiveData feeds (home stories, videos, law and entertainment), each created on first
 * request and filled by one asynchronous Retrofit call. Each get…LiveData method creates its
 * MutableLiveData before it starts its download, because the callback posts into that field with
 * !!. Results go out through postValue, which is accepted from any thread. A failure or a non-200
 * reply shows a toast using the caller's Context and leaves the feed without a new value.
 */
package com.ds.dailyseithigal.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.widget.Toast

import com.ds.dailyseithigal.service.model.Listing
import com.ds.dailyseithigal.service.model.News
import com.ds.dailyseithigal.service.model.NewsList
import com.ds.dailyseithigal.service.model.VideoListing
import com.ds.dailyseithigal.service.repository.RetrofitClient
import com.ds.dailyseithigal.service.repository.Webservice

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsListViewModel : ViewModel() {

    /**
     * Null until getStoriesLiveData first runs, then kept for the ViewModel's life, so later calls
     * skip the download.
     */
    private var newsListLiveData: MutableLiveData<List<NewsList>>? = null

    private var videoListLiveData: MutableLiveData<List<NewsList>>? = null

    /**
     * Law and entertainment feeds carry the Listing taken from a News body rather than a list.
     */
    private var lawListLiveData: MutableLiveData<Listing>? = null

    private var entertainmentListLiveData: MutableLiveData<Listing>? = null

    /**
     * Only the first call downloads; later calls, such as after a rotation, get the same instance
     * with its last value. The context is captured by the callback for toasts.
     */
    fun getStoriesLiveData(context: Context): MutableLiveData<List<NewsList>> {
        if (newsListLiveData == null) {
            newsListLiveData = MutableLiveData()
            downloadNewsListApi(context)
        }
        return newsListLiveData as MutableLiveData<List<NewsList>>
    }

    fun getVideoStoriesLiveData(context: Context): MutableLiveData<List<NewsList>> {
        if (videoListLiveData == null) {
            videoListLiveData = MutableLiveData()
            downloadVideoListApi(context)
        }
        return videoListLiveData as MutableLiveData<List<NewsList>>
    }

    fun getLawLiveData(context: Context): MutableLiveData<Listing> {
        if (lawListLiveData == null) {
            lawListLiveData = MutableLiveData()
            downloadLawListApi(context)
        }
        return lawListLiveData as MutableLiveData<Listing>
    }

    fun getEntertaimentLiveData(context: Context): MutableLiveData<Listing> {
        if (entertainmentListLiveData == null) {
            entertainmentListLiveData = MutableLiveData()
            downloadEntertainmentListApi(context)
        }
        return entertainmentListLiveData as MutableLiveData<Listing>
    }

    /**
     * Can be called again to refresh, but only after getStoriesLiveData has set newsListLiveData,
     * or the !! in onResponse throws.
     */
    fun downloadNewsListApi(context: Context) {
        val webserviceRef = RetrofitClient.client
        // Each call builds a new Webservice proxy; if client were null, call would be null and
        // nothing would be requested.
        val call = webserviceRef?.create(Webservice::class.java)?.getNewsList()

        call?.enqueue(object : Callback<VideoListing> {
            override fun onResponse(call: Call<VideoListing>, response: Response<VideoListing>) {
                // isSuccessful alone accepts 200 to 299; the extra check sends a 204, for example,
                // to the toast branch.
                if (response.isSuccessful && response.code() == 200) {
                    val listing = response.body()
                    // A 200 whose body is null makes the !! throw.
                    newsListLiveData!!.postValue(listing!!.articles)
                } else {
                    Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
                }
            }

            // Network and conversion errors land here, and the feed keeps whatever value it had.
            override fun onFailure(call: Call<VideoListing>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Uses the same flow as downloadNewsListApi on the video endpoint, and needs
     * getVideoStoriesLiveData to have run first.
     */
    fun downloadVideoListApi(context: Context) {
        val webserviceRef = RetrofitClient.client
        val call = webserviceRef?.create(Webservice::class.java)?.getVideoList()

        call?.enqueue(object : Callback<VideoListing> {
            override fun onResponse(call: Call<VideoListing>, response: Response<VideoListing>) {
                if (response.isSuccessful && response.code() == 200) {
                    val listing = response.body()
                    videoListLiveData!!.postValue(listing!!.articles)
                } else {
                    Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<VideoListing>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Posts the listing field of News, and needs getLawLiveData to have run first so
     * lawListLiveData is set.
     */
    fun downloadLawListApi(context: Context) {
        val webserviceRef = RetrofitClient.client
        val call = webserviceRef?.create(Webservice::class.java)?.getLawList()

        call?.enqueue(object : Callback<News> {
            override fun onResponse(call: Call<News>, response: Response<News>) {
                if (response.isSuccessful && response.code() == 200) {
                    val news = response.body()
                    lawListLiveData!!.postValue(news!!.listing)
                } else {
                    Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<News>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Posts the listing field of News, and needs getEntertaimentLiveData to have run first so
     * entertainmentListLiveData is set.
     */
    fun downloadEntertainmentListApi(context: Context) {
        val webserviceRef = RetrofitClient.client
        val call = webserviceRef?.create(Webservice::class.java)?.getEntertainmentList()

        call?.enqueue(object : Callback<News> {
            override fun onResponse(call: Call<News>, response: Response<News>) {
                if (response.isSuccessful && response.code() == 200) {
                    val news = response.body()
                    entertainmentListLiveData!!.postValue(news!!.listing)
                } else {
                    Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
                }
            }

            // A failed request leaves the entertainment feed without a new value, and the toast is
            // the only signal to the user.
            override fun onFailure(call: Call<News>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, "Error occurred, Please try again later..!", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
