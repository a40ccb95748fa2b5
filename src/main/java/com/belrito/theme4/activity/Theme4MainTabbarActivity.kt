package com.belrito.theme4.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks2.AppNavigation
import app.callbacks2.PushPermissionPrompt
import app.events.RefreshEvent
import app.events.SelectedProductEvent
import app.listeners.ShowcaseClickListener
import app.model.MenuItem
import app.res.R
import app.ui.OrderNavigationRunnable
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.ThemeBaseActivity
import com.belrito.base.fragment.BaseFragment
import com.belrito.base.fragment.CommonShowcaseFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The home screen: the showcases stored at start-up, and a tab bar of the app's menu whose
 * entries open their screens.
 */
open class Theme4MainTabbarActivity : ThemeBaseActivity() {
    companion object {
        @JvmField
        var REQUEST_CODE = 0

        @JvmField
        var instanceCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceCount++
        setContentView(R.layout.activity_main_tabbar_theme4)
        val menu = Realm.getDefaultInstance().where(MenuItem::class.java).sort("sequence").findAll()
        // The menu's entry of the home showcases is the home tab, under its (translated) title.
        val home = menu.firstOrNull { it.type == "SHOWCASE" && it.shortCode.isNullOrEmpty() }
        title = home?.title ?: getString(R.string.home_title)
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        // The home tab opens the home showcases; tapped on them, it refreshes them.
        addTab(tabBar, title.toString()) { if (showsHome()) ShowcaseClickListener.INSTANCE.onClick(it) else openShowcase(null, false) }
        for (item in menu) {
            if (item == home) continue
            addTab(tabBar, item.title) { openMenuItem(item) }
        }
        if (savedInstanceState == null) {
            openShowcase(null, false)
            openLaunchTarget()
            // Once the home is open the app asks, once, whether it may send notifications.
            PushPermissionPrompt.show(this) {}
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        instanceCount--
        super.onDestroy()
    }

    /**
     * Redraws the home showcases from the store when they are shown (they may show others now: a
     * customer signed in or out); another page the home shows stays.
     */
    @Subscribe
    fun onRefresh(event: RefreshEvent) {
        if (showsHome()) {
            openShowcase(null, false)
        }
    }

    /** A product showcase's products are stored (they load after the home may have opened): the home redraws with them. */
    @Subscribe
    fun onShowcaseProducts(event: SelectedProductEvent) {
        if (showsHome()) {
            openShowcase(null, false)
        }
    }

    private fun showsHome(): Boolean {
        val shown = supportFragmentManager.findFragmentById(R.id.container)
        return shown is CommonShowcaseFragment && shown.arguments?.getString("showcaseId") == null
    }

    private fun addTab(tabBar: LinearLayout, title: String?, open: View.OnClickListener) {
        val tab = layoutInflater.inflate(R.layout.item_tab, tabBar, false) as TextView
        tab.text = title
        tab.setOnClickListener(open)
        tabBar.addView(tab)
    }

    /**
     * Opens what the start hands on (the product a login was asked for from, a tapped notification's
     * product, by its id or its Shopify id, category, link or abandoned basket) over the home.
     */
    private fun openLaunchTarget() {
        val productId = intent.getStringExtra("productId").orEmpty().ifEmpty { AppNavigation.toGlobalId(intent.getStringExtra("shopifyProductId")) }
        val categoryId = intent.getStringExtra("categoryId")
        val launchUrl = intent.getStringExtra("launchUrl")
        startActivity(when {
            !productId.isNullOrEmpty() -> AppNavigation.getPageIntent(this, "productDetail").putExtra("productId", productId)
            !categoryId.isNullOrEmpty() -> AppNavigation.getPageIntent(this, "category").putExtra("categoryId", categoryId)
            !launchUrl.isNullOrEmpty() -> AppNavigation.getPageIntent(this, "showcaseUrl").putExtra("url", launchUrl)
            intent.getBooleanExtra("abandonCart", false) -> AppNavigation.getPageIntent(this, "basket")
            else -> return
        })
    }

    /** Shows a showcase (with no id, all the home showcases), a group showcase as swipeable pages. */
    fun openShowcase(showcaseId: String?, group: Boolean) {
        val fragment: BaseFragment = if (group) GroupShowcaseFragment() else CommonShowcaseFragment()
        fragment.arguments = Bundle().apply { putString("showcaseId", showcaseId) }
        replaceFragment(R.id.container, this, fragment, showcaseId, null)
    }

    /**
     * Opens the screen of a menu entry: a page in place of the showcases, or a screen of its own;
     * the orders and the account ask a guest to sign in first.
     * Returns false, opening nothing, when the app has no screen for the entry's type.
     */
    fun openMenuItem(item: MenuItem): Boolean {
        val screen = AppNavigation.getMenuScreen(item.type) ?: return false
        if (item.type == "MY_ORDER") {
            OrderNavigationRunnable(this, true, item, this, null).run()
            return true
        }
        if ((item.type == "MY_ACCOUNT" || item.type == "MORE_TAB") && !BelritoApplication.instance.loggedIn) {
            startActivity(Intent(this, CommonLoginActivity::class.java).putExtra("from", "account").putExtra("menuId", item.id))
            return true
        }
        val arguments = AppNavigation.getMenuArguments(item)
        if (Fragment::class.java.isAssignableFrom(screen)) {
            val fragment = screen.getDeclaredConstructor().newInstance() as Fragment
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment, item.type).commitAllowingStateLoss()
        } else {
            startActivity(Intent(this, screen).putExtras(arguments))
        }
        return true
    }
}
