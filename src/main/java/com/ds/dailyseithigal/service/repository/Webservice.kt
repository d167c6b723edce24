/*
 * Declares the Retrofit GET endpoints, relative to the base URL, that NewsListViewModel calls;
 * home and video paths parse into VideoListing, law and entertainment paths into News.
 */
package com.ds.dailyseithigal.service.repository

import com.ds.dailyseithigal.service.model.News
import com.ds.dailyseithigal.service.model.VideoListing

import retrofit2.Call
import retrofit2.http.GET

interface Webservice {

    @GET("Home/Homepagejson")
    fun getNewsList(): Call<VideoListing>

    @GET("listingpagesjson/law/1")
    fun getLawList(): Call<News>

    @GET("listingpagesjson/entertainment/1")
    fun getEntertainmentList(): Call<News>

    @GET("listingpagesjson/video")
    fun getVideoList(): Call<VideoListing>

}
