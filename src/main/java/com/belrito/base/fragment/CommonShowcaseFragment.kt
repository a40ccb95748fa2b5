/*
 * Builds a vertical list of showcase sections from the local Realm store. newInstance packs a
 * showcase id and an origin string into the arguments. onCreateView reads the id back and loads
 * either that one showcase or every stored showcase sorted by sequence. It then drops those
 * AppNavigation says the visitor may not see and appends one ShowcaseSection view for each one
 * that is left.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.callbacks2.ShowcaseSection
import app.model.Showcase
import app.res.R
import io.realm.Realm

/**
 * The sections of one showcase, or with no showcase id all the home showcases in their order;
 * those hidden from the visitor are left out.
 */
class CommonShowcaseFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(showcaseId: String?, from: String): Fragment {
            val fragment = CommonShowcaseFragment()
            fragment.arguments = Bundle().apply {
                putString("showcaseId", showcaseId)
                putString("from", from)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_showcase, container, false)
        val showcaseList = view.findViewById<LinearLayout>(R.id.showcaseList)
        val realm = Realm.getDefaultInstance()
        val showcaseId = arguments?.getString("showcaseId")
        // With an id, a lookup that finds nothing gives an empty list and so an empty screen.
        // Without an id, every stored showcase is loaded in ascending sequence.
        val showcases: List<Showcase> = if (showcaseId != null) {
            listOfNotNull(ProfileStore.getShowcaseById(realm, showcaseId))
        } else {
            realm.where(Showcase::class.java).sort("sequence").findAll()
        }
        // Positions are counted after filtering, so the first visible showcase gets 0 even when
        // hidden ones come before it.
        showcases.filter { AppNavigation.isVisible(it.visibilityType, it.visibilityValue) }
            .forEachIndexed { position, showcase ->
                showcaseList.addView(ShowcaseSection(requireActivity(), showcase, position).createView(showcaseList))
            }
        return view
    }
}
