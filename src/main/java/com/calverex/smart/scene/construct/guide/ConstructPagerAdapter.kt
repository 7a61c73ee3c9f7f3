/*
 * Supplies ViewPager2 pages from a map of fragment factories keyed by page index, so each call
 * builds a new fragment.
 */
package com.calverex.smart.scene.construct.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ConstructPagerAdapter(
    activity: FragmentActivity
): FragmentStateAdapter(activity){

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { ConstructConditionFragment() },
        1 to { ConstructActionFragment() }
    )

    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        // A position with no factory in the map throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

}
