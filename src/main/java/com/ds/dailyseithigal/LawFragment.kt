/*
 * Lists law stories the same way as the other story tabs, reading the law LiveData of the shared
 * NewsListViewModel. The progress bar is shown at start, and the fragment subscribes only when the
 * network is available. Every emission reaches filterStoriesData, which clears both loading
 * indicators and swaps in a new adapter. Swiping reuses an existing subscription by asking for
 * downloadLawListApi, or subscribes for the first time when the fragment opened offline.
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

class LawFragment : Fragment() {
    private lateinit var newsListViewModel: NewsListViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_law, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fetched from the activity's ViewModel store, so the same instance survives this
        // fragment's view being re-created.
        newsListViewModel = ViewModelProviders.of(requireActivity()).get(NewsListViewModel::class.java)
        view?.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.VISIBLE
        if (InjectorUtils.isNetworkAvailable(requireContext()))
        {
            // The fragment is the lifecycle owner, so updates arrive only while it is active, and
            // the value is cast to Listing before display.
            newsListViewModel.getLawLiveData(requireContext())
                .observe(this, Observer { stories ->
                    filterStoriesData(stories as Listing)

                })
        }
        else
        {
            // With no subscription made here, nothing will hide the progress bar until a refresh
            // succeeds.
            Toast.makeText(requireContext(),"Please check your network connection!!",Toast.LENGTH_SHORT).show()
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).setOnRefreshListener {
            if (InjectorUtils.isNetworkAvailable(requireContext())) {
                // The observer stops the refresh indicator via filterStoriesData when fresh data
                // is emitted. Opened offline, nothing observes yet, and observing starts the download.
                if (newsListViewModel.getLawLiveData(requireContext()).hasObservers())
                    newsListViewModel.downloadLawListApi(requireContext())
                else newsListViewModel.getLawLiveData(requireContext())
                    .observe(this, Observer { stories -> filterStoriesData(stories as Listing) })
            } else {
                Toast.makeText(
                    requireContext(),
                    "Please check your network connection!!",
                    Toast.LENGTH_SHORT
                ).show()
                // No data will arrive to stop the spinner, so it is cleared here when it is
                // running.
                if (view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing =
                        false
                }
            }
        }
    }
    /**
     * Each call builds a fresh NewsListAdapter from the full Listing, replacing any previous
     * adapter.
     */
    private fun filterStoriesData(wholeList: Listing) {
        view?.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefresh).isRefreshing =
            false
        view?.findViewById<RecyclerView>(R.id.new_list)!!.adapter = NewsListAdapter(wholeList,requireContext())
    }
}
