/*
 * Shows the child showcases of one group showcase as swipeable pages, one CommonShowcaseFragment
 * per remaining item. onCreateView reads the "showcaseId" argument and copies the group's items
 * from Realm into showcaseItems. It drops items whose own showcase is absent or not visible, then
 * sets the pager adapter after a short delay. The current page is kept in currentPage on pause and
 * under "groupPosition" in the saved state, and onViewStateRestored reads it back before posting a
 * SwitchRunnable. The realm field stays open from onCreateView until onDestroyView.
 */
package com.belrito.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.SwitchRunnable
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import io.realm.Realm
import io.realm.RealmList
import model.GroupShowcaseItem
import app.model.Showcase
import app.res.R

class GroupShowcaseFragment : BaseFragment() {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Set in onCreateView from the argument; it is an empty string when the argument is missing.
     */
    lateinit var showcaseId: String

    /**
     * The pager adapter reads this list for its page count and its items, so it must be filled and
     * filtered before the adapter is set.
     */
    var showcaseItems: RealmList<GroupShowcaseItem> = RealmList<GroupShowcaseItem>()

    lateinit var groupVp: ViewPager2

    var currentPage = 0

    // Open while the view is: the pager's pages read the group items through it.
    private var realm: Realm? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_group_showcase, container, false)
        groupVp = view.findViewById(R.id.viewPager)

        // Keeps up to five pages on each side of the current one created.
        groupVp.offscreenPageLimit = 5
        // The pager saves and restores no state of its own; the position goes through
        // "groupPosition" instead.
        groupVp.isSaveEnabled = false
        groupVp.isNestedScrollingEnabled = true

        // Read the group showcaseId passed as an argument
        val showcaseId = arguments?.getString("showcaseId", "") ?: ""
        this.showcaseId = showcaseId

        // Cleared so that a recreated view does not append the group's items a second time.
        showcaseItems.clear()
        val realm = Realm.getDefaultInstance()
        this.realm = realm
        val showcase: Showcase? = ProfileStore.getShowcaseById(realm, showcaseId)

        // If the showcase is not found, the list stays empty and the pager shows no pages.
        showcase?.getGroupItems()?.let { showcaseItems.addAll(it) }

        // Drop group items whose showcase is missing or not visible
        var itemsToRemove = RealmList<GroupShowcaseItem>()
        showcase?.getGroupItems()?.forEach {
            // Each check opens its own Realm instance and closes it once that item is decided.
            val realm = Realm.getDefaultInstance()
            var subShowcaseItem = ProfileStore.getShowcaseById(realm, it.getShowcaseId())
            // For example, a group of three items whose second showcase is not found gives one
            // item to remove, and the pager shows two pages.
            if (subShowcaseItem == null || !AppNavigation.isVisible(
                    subShowcaseItem.getVisibilityType(),
                    subShowcaseItem.getVisibilityValue()
                )
            ) {
                itemsToRemove.add(it)
            }
            realm.close()
        }
        if (!itemsToRemove.isEmpty()) {
            showcaseItems.removeAll(itemsToRemove)
        }

        // The adapter is set 10 ms later on the main looper, after onCreateView has returned the
        // view.
        Handler(Looper.getMainLooper()).postDelayed({
            groupVp.adapter = ShowcasePagerAdapter(requireActivity())
        }, 10)
        return view
    }

    override fun onDestroyView() {
        // Closes the instance opened in onCreateView, which the pages have read the group items
        // through.
        realm?.close()
        super.onDestroyView()
    }

    override fun onDestroy() {
        Handler(Looper.getMainLooper()).postDelayed({
        },100)
        super.onDestroy()
    }
    override fun onPause() {
        // Remembers the visible page while the fragment stays in memory.
        currentPage = groupVp.currentItem
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("groupPosition", groupVp.currentItem)
    }

    override fun onStop() {
        super.onStop()
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // After the screen is recreated the page comes from the saved state ("groupPosition"); the
        // in-memory currentPage of a new fragment is 0.
        savedInstanceState?.let { currentPage = it.getInt("groupPosition", currentPage) }

        // The 50 ms post is queued after the 10 ms adapter post, so it runs once the pager already
        // has its adapter.
        Handler(Looper.getMainLooper()).postDelayed(
            SwitchRunnable(this, 4),50
        )

    }

    inner class ShowcasePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        override fun getItemCount(): Int = showcaseItems.size

        override fun createFragment(position: Int): Fragment {
            // Return the showcase fragment for this position
            var showcaseItem = showcaseItems.get(position)
            var fragment =
                CommonShowcaseFragment.newInstance(showcaseItem!!.getShowcaseId(), "groupShowcase")
            return fragment
        }
    }
}
