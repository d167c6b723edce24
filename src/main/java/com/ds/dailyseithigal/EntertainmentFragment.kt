/*
 * Shows entertainment stories in a swipe-to-refresh RecyclerView, fed by a LiveData from an
 * activity-scoped NewsListViewModel. When the view is created, the progress bar is shown. The
 * fragment subscribes to the entertainment LiveData only if the network is up, and each emission
 * goes through filterStoriesData, which hides the progress bar, stops the spinner and installs a
 * new adapter. A swipe either asks for a new download, when a subscription already exists, or
 * makes the first subscription.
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

import com.ds.dailyseithigal.adapter.NewsListAdapter
import com.ds.dailyseithigal.service.model.Listing
import com.ds.dailyseithigal.utilities.InjectorUtils
import com.ds.dailyseithigal.viewmodels.NewsListViewModel

class EntertainmentFragment : Fragment() {
    private lateinit var newsListViewModel: NewsListViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_entertainment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoping to the activity gives every fragment hosted by that activity the same
        // NewsListViewModel instance.
        newsListViewModel = ViewModelProviders.of(requireActivity()).get(NewsListViewModel::class.java)
        view?.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.VISIBLE
        if (InjectorUtils.isNetworkAvailable(requireContext()))
        {
            newsListViewModel.getEntertaimentLiveData(requireContext())
                .observe(this, Observer { stories ->
                    filterStoriesData(stories as Listing)

                })
        }
        else
        {
            // No subscription is made offline, so the progress bar shown above stays visible until
            // a later refresh delivers data.
            Toast.makeText(requireContext(),"Please check your network connection!!",Toast.LENGTH_SHORT).show()
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).setOnRefreshListener {
            if (InjectorUtils.isNetworkAvailable(requireContext())) {
                // The refresh indicator is not cleared here. filterStoriesData clears it when the
                // observer gets new data. Opened offline, nothing observes yet, and observing starts
                // the download.
                if (newsListViewModel.getEntertaimentLiveData(requireContext()).hasObservers())
                    newsListViewModel.downloadEntertainmentListApi(requireContext())
                else newsListViewModel.getEntertaimentLiveData(requireContext())
                    .observe(this, Observer { stories -> filterStoriesData(stories as Listing) })
            } else {
                Toast.makeText(
                    requireContext(),
                    "Please check your network connection!!",
                    Toast.LENGTH_SHORT
                ).show()
                // Offline, no emission will come to clear the spinner, so it is turned off here
                // directly.
                if (view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing =
                        false
                }
            }
        }
    }


    /**
     * Nothing is removed from the data: the whole Listing goes into a new NewsListAdapter on every
     * emission, so each refresh rebuilds the list from scratch.
     */
    private fun filterStoriesData(wholeList: Listing) {
        view?.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing =
            false
        view?.findViewById<RecyclerView>(R.id.new_list)!!.adapter = NewsListAdapter(wholeList,requireContext())
    }

}
