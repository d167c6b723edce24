/*
 * Shows the main story feed, typed as a List of NewsList and rendered through VideoListadapter, in
 * a swipe-to-refresh RecyclerView. It reads the stories LiveData of the activity-scoped
 * NewsListViewModel, subscribing on view creation only when the network is available. Each
 * emission goes to filterStoriesData, which hides the progress bar, stops the refresh spinner and
 * installs a new adapter. A swipe calls downloadNewsListApi if a subscription exists, and
 * otherwise subscribes now.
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

class NewsListFragment : Fragment() {
    private lateinit var newsListViewModel: NewsListViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because it is scoped to the activity, this view model instance is shared with the other
        // fragments in the same activity.
        newsListViewModel = ViewModelProviders.of(requireActivity()).get(NewsListViewModel::class.java)
        view?.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.VISIBLE
        if (InjectorUtils.isNetworkAvailable(requireContext()))
        {
            // Observed with the fragment as lifecycle owner, and each value is cast to
            // List<NewsList> before it is shown.
            newsListViewModel.getStoriesLiveData(requireContext())
                .observe(this, Observer { stories ->
                    filterStoriesData(stories as List<NewsList>)

                })
        }
        else
        {
            // Offline at open, the progress bar stays visible, since nothing subscribes until a
            // later refresh.
            Toast.makeText(requireContext(),"Please check your network connection!!",Toast.LENGTH_SHORT).show()
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).setOnRefreshListener {
            if (InjectorUtils.isNetworkAvailable(requireContext())) {
            // The observer clears the refresh indicator in filterStoriesData when new stories
            // arrive. Opened offline, nothing observes yet, and observing starts the download.
            if (newsListViewModel.getStoriesLiveData(requireContext()).hasObservers())
                newsListViewModel.downloadNewsListApi(requireContext())
            else newsListViewModel.getStoriesLiveData(requireContext())
                .observe(this, Observer { stories -> filterStoriesData(stories as List<NewsList>) })
            } else {
                Toast.makeText(
                    requireContext(),
                    "Please check your network connection!!",
                    Toast.LENGTH_SHORT
                ).show()
                // No emission will follow to clear the spinner, so it is reset here when it is
                // showing.
                if (view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing =
                        false
                }
            }
        }
    }
    /**
     * Nothing is filtered out: the whole list goes into a new VideoListadapter each time,
     * replacing the earlier adapter.
     */
    private fun filterStoriesData(wholeList: List<NewsList>) {
        view?.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing =
            false
        view?.findViewById<RecyclerView>(R.id.new_list)!!.adapter = VideoListadapter(wholeList,requireContext())
    }
}
