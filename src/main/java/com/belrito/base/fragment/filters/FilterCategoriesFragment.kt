/*
 * Lists the stored categories that have a title as checkable rows and lets the user pick one for
 * the hosting CommonFiltersActivity. A tap calls selectCategory, which writes the id into the
 * activity, redraws the checks and shows a progress bar. It then asks the activity to reload its
 * filters and recount products, and BooleanActionRunnable receives the outcome on the UI thread.
 * The count text starts as a copy of the activity's own count text.
 */
package com.belrito.base.fragment.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ActionCallback
import app.res.R
import app.ui.BackOrFilterClickListener
import app.ui.BooleanActionRunnable
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.fragment.BaseFragment
import io.realm.Realm
import model.Category

/**
 * The category filter: the shop's stored categories to choose one from. A choice counts the
 * category's items with the chosen values; done goes back to the filter screen with it.
 */
class FilterCategoriesFragment : BaseFragment() {
    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance rather than held per
         * fragment.
         */
        @JvmField
        var screenCode = 0
    }

    /**
     * Filled on each view creation from Realm, keeping only categories whose title is not null.
     * CategoryAdapter reads it for both the rows and the count.
     */
    @JvmField var categories: List<Category> = ArrayList()
    lateinit var progressBar: ProgressBar
    lateinit var itemCountText: TextView
    lateinit var categoryList: RecyclerView
    lateinit var errorView: TextView
    lateinit var doneButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the fragment is hosted by any other activity.
        val activity = requireActivity() as CommonFiltersActivity
        categories = Realm.getDefaultInstance().where(Category::class.java).findAll().filter { it.title != null }
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        categoryList = RecyclerView(activity)
        categoryList.layoutManager = LinearLayoutManager(activity)
        categoryList.adapter = CategoryAdapter()
        // Height 0 with weight 1 lets the list take all the space left after the progress bar,
        // error text, count and done button.
        root.addView(categoryList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        progressBar = ProgressBar(activity)
        progressBar.visibility = View.GONE
        root.addView(progressBar)
        errorView = TextView(activity)
        errorView.text = getString(R.string.search_filter_category_error)
        errorView.visibility = View.GONE
        root.addView(errorView)
        itemCountText = TextView(activity)
        itemCountText.setPadding(32, 24, 32, 24)
        itemCountText.text = activity.itemCountText.text
        root.addView(itemCountText)
        doneButton = Button(activity)
        doneButton.text = getString(R.string.search_filter_done)
        doneButton.setOnClickListener(BackOrFilterClickListener(this, 1))
        root.addView(doneButton)
        return root
    }

    /** The category becomes the screen's, and its items are counted with the chosen values. */
    fun selectCategory(category: Category) {
        val activity = requireActivity() as CommonFiltersActivity
        activity.categoryId = category.categoryId
        // The whole list is rebound so the old row loses its check and the new one gains it, since
        // each row compares its id with the activity's.
        categoryList.adapter!!.notifyDataSetChanged()
        errorView.visibility = View.GONE
        // The count is hidden and the progress bar shown for the whole load started below.
        itemCountText.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        // countProducts runs in the callback whatever the success value, and only after it is the
        // result posted to the UI thread.
        activity.loadFilters(ActionCallback { success ->
            activity.countProducts()
            activity.runOnUiThread(BooleanActionRunnable(this, success))
        })
    }

    inner class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = CheckedTextView(parent.context)
            row.setPadding(32, 24, 32, 24)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val category = categories[position]
            val row = holder.itemView as CheckedTextView
            row.text = category.title
            row.isChecked = category.categoryId == (requireActivity() as CommonFiltersActivity).categoryId
            row.setOnClickListener { selectCategory(category) }
        }

        override fun getItemCount(): Int = categories.size
    }
}
