package com.altevik.weather.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One page per saved city. The pages are held in [fragments], which the weather tab rebuilds on
 * every load; only the current page is resumed.
 */
class ViewPagerTwoAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    // Every page is new after a load, so notifyDataSetChanged drops all the old ones.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
