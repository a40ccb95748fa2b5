package com.belrito.base.activity

import android.os.Bundle
import android.widget.FrameLayout
import app.callbacks2.ProfileStore
import app.res.R
import com.belrito.theme4.fragment.Theme4CategoryFragment
import io.realm.Realm

/**
 * A product list on its own screen: a category (extra categoryId), or the list type of extra
 * "from" (ALL_PRODUCT, ALL_COLLECTION, FAVORITES, RECENTLY_VIEWED ...) with its menu id, menu name
 * and sort.
 */
class CommonCategoryActivity : BelritoBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
        val categoryId = intent.getStringExtra("categoryId")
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
