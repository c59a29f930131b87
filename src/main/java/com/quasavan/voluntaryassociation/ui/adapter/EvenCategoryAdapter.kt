/*
 * Pairs each EventBean with a ready-made EventTypeFragment at the same index to fill a view pager,
 * and uses the bean's Title as the page title.
 */
package com.quasavan.voluntaryassociation.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.quasavan.voluntaryassociation.bean.EventBean
import com.quasavan.voluntaryassociation.ui.fragment.EventTypeFragment

class EvenCategoryAdapter(val eventList: List<EventBean>
                          , val fragList: List<EventTypeFragment>
                          , fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        return eventList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return eventList[position].Title
    }

    /**
     * The page count follows eventList, so fragList needs at least as many entries; the fragment
     * receives its bean before it is returned.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = fragList[position]
        val bean = eventList[position]
        fragment.updateData(bean)
        return fragment
    }
}
