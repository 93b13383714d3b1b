/*
 * Keeps an ordered list of pages for a view pager, where only the current page is resumed. Pages
 * are added with addAll. removeNecessaryFragments removes pages from both the fragment manager and
 * the list, then tells the pager to refresh.
 */
package it.quanolio.shopping.ui.signup.holder.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import timber.log.Timber

class SignInSingUpAdapter(private val fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Public and mutable. getCount and getItem read it directly, so position n is always the n-th
     * fragment added.
     */
    val fragments = mutableListOf<Fragment>()

    override fun getCount() = fragments.size

    fun addAll(vararg fragments: Fragment) {
        this.fragments.addAll(fragments)
        Timber.d(this.fragments.toString())
    }

    override fun getItem(position: Int) = fragments[position]

    // Drops the only page, both pages after the first when there are three, or else just the second page.
    fun removeNecessaryFragments() {
        when (fragments.size) {
            1 -> {
                fm.beginTransaction()
                    .remove(fragments.first())
                    .commitNowAllowingStateLoss()
                fragments.removeAt(0)
            }
            3 -> {
                fm.beginTransaction()
                    .remove(fragments[1])
                    .remove(fragments[2])
                    .commitNowAllowingStateLoss()
                // Index 2 is removed first so that index 1 still points at the second page; doing
                // it the other way round would shift the third page down.
                fragments.removeAt(2)
                fragments.removeAt(1)
            }
            else -> {
                fm.beginTransaction()
                    .remove(fragments[1])
                    .commitNowAllowingStateLoss()
                fragments.removeAt(1)
            }
        }
        // Called after the list shrinks, so the pager reads the new getCount.
        notifyDataSetChanged()
    }
}
