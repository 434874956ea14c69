/*
 * Supplies the three ranking pages to a ViewPager2, each a RankingListFragment told its index
 * through arguments.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class RankingPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    /**
     * Item ids equal positions, so containsItem accepts exactly 0..2, matching the count of 3.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun containsItem(itemId: Long): Boolean {
        return itemId in 0..2
    }

    override fun createFragment(position: Int): Fragment {
        return RankingListFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
            }
        }
    }
}
