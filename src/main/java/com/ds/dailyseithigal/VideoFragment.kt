/*
 * Shows the list of video stories in a fragment. On view creation it gets the view model shared
 * with the host activity. If the network is up, it observes that model's video LiveData, and each
 * emitted list goes to filterStoriesData, which hides the spinner, ends any refresh and shows the
 * list. Pull to refresh either downloads again through the view model or, if nothing is observing
 * yet, starts observing. The observer uses the fragment as its lifecycle owner, so emissions stop
 * once the fragment is destroyed.
 */
package com.ds.dailyseithigal

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import com.ds.dailyseithigal.adapter.VideoListadapter
import com.ds.dailyseithigal.service.model.NewsList
import com.ds.dailyseithigal.utilities.InjectorUtils
import com.ds.dailyseithigal.viewmodels.NewsListViewModel

class VideoFragment : Fragment() {
    /**
     * Set at the start of onViewCreated, before the refresh listener and the observer can read it.
     */
    private lateinit var newsListViewModel: NewsListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to requireActivity(), so every fragment of the same activity gets this same
        // instance and its data.
        newsListViewModel = ViewModelProviders.of(requireActivity()).get(NewsListViewModel::class.java)
        // The spinner stays visible until the first list arrives. Offline, nothing is observed
        // until a pull to refresh online.
        view!!.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        if(InjectorUtils.isNetworkAvailable(requireContext()))
            newsListViewModel.getVideoStoriesLiveData(requireContext()).observe(this, Observer { it ->
                filterStoriesData(it as List<NewsList>)
            })
        else  Toast.makeText(requireContext(),"Please check your network connection!!",Toast.LENGTH_SHORT).show()

        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).setOnRefreshListener {
            if(InjectorUtils.isNetworkAvailable(requireContext())) {
                // Opened offline, nothing observes yet, and observing starts the download.
                if(newsListViewModel.getVideoStoriesLiveData(requireContext()).hasObservers())
                    // Already observed: only a new download starts, and the existing observer
                    // receives the result and clears the indicator.
                    newsListViewModel.downloadVideoListApi(requireContext())
                else newsListViewModel.getVideoStoriesLiveData(requireContext()).observe(this, Observer { it ->
                    filterStoriesData(it as List<NewsList>)
                })
            } else{
                Toast.makeText(requireContext(),"Please check your network connection!!",Toast.LENGTH_SHORT).show()
                // Offline no list will arrive to clear the indicator, so it is reset here.
                if(view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing)
                    view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing = false
            }
        }
    }

    /**
     * Shows the whole list as given, with nothing removed. Each emission stops the spinner and the
     * refresh indicator and installs a new adapter over the list.
     */
    private fun filterStoriesData(wholeList: List<NewsList>) {
        view!!.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing = false
        val videoList = view!!.findViewById<RecyclerView>(R.id.new_list)
        videoList.adapter = VideoListadapter(wholeList,requireContext())
    }
}
