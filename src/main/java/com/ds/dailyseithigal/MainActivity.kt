/*
 * Builds the launcher's section pager. The page count and titles come from the R.array.sections
 * string array, and each position maps to a fixed fragment class.
 */
package com.ds.dailyseithigal

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

/**
 * Launcher: one page for each news section, titled from R.array.sections. The fragments share
 * one NewsListViewModel through this activity.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val titles = resources.getStringArray(R.array.sections)
        findViewById<ViewPager>(R.id.pager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // The count follows the array length, so a title added without a matching branch below
            // gets an EntertainmentFragment page.
            override fun getCount(): Int = titles.size

            // FragmentPagerAdapter calls this only when no fragment is yet tagged for the
            // position, and keeps that instance afterwards. Position 3 and any higher one reach
            // the else branch.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> NewsListFragment()
                1 -> VideoFragment()
                2 -> LawFragment()
                else -> EntertainmentFragment()
            }

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
    }
}
