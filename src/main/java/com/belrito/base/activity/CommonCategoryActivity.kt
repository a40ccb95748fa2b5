package com.belrito.base.activity

import android.os.Bundle
import android.widget.FrameLayout
import app.callbacks2.ProfileStore
import app.shopify.CheckoutApi
import app.res.R
import com.belrito.theme4.fragment.Theme4CategoryFragment
import io.realm.Realm
import model.Category

/**
 * A product list on its own screen: a category (extra categoryId), or the list type of extra
 * "from" (ALL_PRODUCT, ALL_COLLECTION, FAVORITES, RECENTLY_VIEWED ...) with its menu id, menu name
 * and sort; a collection link gives the collection's handle instead of its id.
 */
class CommonCategoryActivity : BelritoBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
        val handle = intent.getStringExtra("handle")
        if (savedInstanceState == null && intent.getStringExtra("categoryId") == null && handle != null) {
            // A collection link gives the handle: the collection is loaded and stored first.
            CheckoutApi.queryCollection(handle) { success ->
                val collection = Realm.getDefaultInstance().where(Category::class.java).equalTo("handle", handle).findFirst()
                if (success && collection != null && !isDestroyed) {
                    showList(collection.getCategoryId(), savedInstanceState)
                }
            }
        } else {
            showList(intent.getStringExtra("categoryId"), savedInstanceState)
        }
    }

    private fun showList(categoryId: String?, savedInstanceState: Bundle?) {
        val menuName = intent.getStringExtra("menuName")
        title = menuName ?: ProfileStore.getCategory(Realm.getDefaultInstance(), categoryId)?.getTitle()
        if (savedInstanceState == null) {
            val fragment = Theme4CategoryFragment()
            fragment.arguments = Bundle().apply {
                putString("from", intent.getStringExtra("from") ?: "CATEGORY")
                putString("categoryId", categoryId)
                putString("menuId", intent.getStringExtra("menuId"))
                putString("menuName", menuName)
                putSerializable("sortKey", intent.getSerializableExtra("sortKey"))
            }
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        }
    }
}
