/*
 * Keeps the shopper's search history in the app's shared preferences and shows it as two tappable
 * lists. Recent terms are stored as a JSON array and search counts as a JSON object that maps each
 * term to its count. addTerm updates both of them, while removeTerm changes only the recent list.
 * The fragment builds one adapter per list when its view is created and reloads both lists on each
 * resume. A tap calls search, which opens one of two search screens depending on a feature flag.
 */
package com.belrito.base.fragment.search

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FilterCallback
import app.res.R
import com.belrito.base.fragment.BaseFragment
import model.FeatureFlags
import org.json.JSONArray
import org.json.JSONObject

/**
 * The search tab: a search box, the shopper's recent searches (newest first, a long tap removes
 * one after asking) and popular searches (the ones searched most often). A tap on a term searches
 * it on the search screen (the search engine's when one is on).
 */
class SearchRecentAndPopularFragments : BaseFragment() {
    companion object {
        private const val PREFERENCES = "searchTerms"
        private const val RECENT = "recent"
        private const val COUNTS = "counts"
        private const val RECENT_LIMIT = 10
        private const val POPULAR_LIMIT = 5

        /** Remembers a searched text: first among the recent ones, one more search of it. */
        @JvmStatic
        fun addTerm(context: Context, term: String) {
            // Removing the term before inserting it keeps it unique. For example, adding "b" to
            // [a, b] gives [b, a].
            val recent = recentTerms(context)
            recent.remove(term)
            recent.add(0, term)
            // optInt gives 0 for a term not seen yet, so a term's first search stores a count of
            // 1.
            val counts = counts(context)
            counts.put(term, counts.optInt(term) + 1)
            // Only the recent list is cut to 10 entries. Counts are never trimmed, so the stored
            // object keeps one entry for every distinct term ever searched.
            save(context, recent.take(RECENT_LIMIT), counts)
        }

        @JvmStatic
        fun removeTerm(context: Context, term: String) {
            val recent = recentTerms(context)
            // Counts are saved unchanged, so a removed term can still show up among the popular
            // ones.
            recent.remove(term)
            save(context, recent, counts(context))
        }

        @JvmStatic
        fun recentTerms(context: Context): MutableList<String> {
            // When nothing is saved yet, the "[]" default gives an empty list.
            val array = JSONArray(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(RECENT, "[]"))
            return MutableList(array.length()) { array.getString(it) }
        }

        @JvmStatic
        fun popularTerms(context: Context): MutableList<String> {
            val counts = counts(context)
            // Terms are ordered by count, highest first, and the first five are kept. For example,
            // {a:3, b:1, c:5} gives [c, a, b].
            return counts.keys().asSequence().sortedByDescending { counts.getInt(it) }.take(POPULAR_LIMIT).toMutableList()
        }

        /**
         * The "{}" default means that no saved counts gives an empty object, so the !! only guards
         * the platform type.
         */
        private fun counts(context: Context): JSONObject =
            JSONObject(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(COUNTS, "{}")!!)

        private fun save(context: Context, recent: List<String>, counts: JSONObject) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(RECENT, JSONArray(recent).toString()).putString(COUNTS, counts.toString()).apply()
        }
    }

    var recentAdapter: TermsAdapter? = null
    var popularAdapter: TermsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_search_terms, container, false)
        val searchInput = root.findViewById<EditText>(R.id.searchInput)
        // Only the search action is consumed. With blank text it is still consumed, but no search
        // starts.
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchInput.text.isNotBlank()) search(searchInput.text.toString().trim())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // The third argument allows long-press removal only for the recent list.
        recentAdapter = TermsAdapter(this, recentTerms(requireContext()), true)
        popularAdapter = TermsAdapter(this, popularTerms(requireContext()), false)
        root.findViewById<RecyclerView>(R.id.recentList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recentAdapter
        }
        root.findViewById<RecyclerView>(R.id.popularList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = popularAdapter
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume shows terms saved while the fragment was away.
        recentAdapter?.update(recentTerms(requireContext()))
        popularAdapter?.update(popularTerms(requireContext()))
    }

    fun search(term: String) {
        val intent = Intent()
        // The target activity is named by a string rather than a class reference, so a renamed
        // class fails only when the intent is started.
        intent.setClassName(requireContext(), if (FeatureFlags.useStorefrontFilters())
            "com.belrito.base.activity.CommonSearchFilterActivity"
        else
            "com.belrito.base.activity.IntegrationSearchFilterActivity")
        intent.putExtra("searchText", term)
        startActivity(intent)
    }

    class TermsAdapter(val fragment: SearchRecentAndPopularFragments, var terms: MutableList<String>, val removable: Boolean) :
        RecyclerView.Adapter<TermsAdapter.TermViewHolder>() {

        /**
         * The whole list is replaced and rebound, with no per-item change events.
         */
        fun update(newTerms: MutableList<String>) {
            terms = newTerms
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermViewHolder {
            val row = TextView(parent.context)
            row.setPadding(0, 24, 0, 24)
            return TermViewHolder(this, row)
        }

        override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
            // The holder stores its term here because the listeners set in init read it later; the
            // term!! assumes a row is bound before it is tapped.
            holder.term = terms[position]
            (holder.itemView as TextView).text = holder.term
        }

        override fun getItemCount(): Int = terms.size

        class TermViewHolder(val parent: TermsAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
            var term: String? = null

            init {
                itemView.setOnClickListener { parent.fragment.search(term!!) }
                itemView.setOnLongClickListener {
                    if (parent.removable) askRemove()
                    // Returning removable consumes the long press only in the recent list.
                    parent.removable
                }
            }

            /** Asks whether to forget the term; the answer goes through FilterCallback to the list. */
            fun askRemove() {
                val activity = parent.fragment.requireActivity()
                // The dialog is created first so that its buttons can be attached to it before it
                // is shown.
                val dialog = AlertDialog.Builder(activity).setMessage(R.string.search_recent_delete).create()
                val callback = FilterCallback(this, dialog)
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.button_title_ok)) { _, _ -> callback.onComplete(true) }
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel)) { _, _ -> callback.onComplete(false) }
                dialog.show()
            }
        }
    }
}
