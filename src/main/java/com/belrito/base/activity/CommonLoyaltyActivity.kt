/*
 * Whether a customer is signed in is judged only by the stored user's e-mail. If there is no
 * e-mail, the login screen is started for a result, and the rewards fragment is placed only when
 * that result comes back as RESULT_OK. Any other result closes this screen. showPage is the single
 * place that puts a fragment into the loyalty container.
 */
package com.belrito.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import app.callbacks2.ProfileStore
import app.res.R
import app.ui.ToolbarClickListener
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment
import com.belrito.base.fragment.loyalty.SmileIOFragment
import io.realm.Realm
import model.FeatureFlags

/**
 * The customer's rewards: the Smile.io page when the shop uses Smile, else the LoyaltyLion page.
 * Without a signed-in customer the login opens first ("from" loyalty), and the page follows it.
 */
class CommonLoyaltyActivity : BelritoBaseActivity() {
    companion object {
        @JvmField
        var screenCode = 0
        /**
         * Request code that ties the login started in onCreate to the check in onActivityResult.
         */
        const val LOGIN_REQUEST = 700
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty)
        title = getString(R.string.loyalty_title)
        findViewById<TextView>(R.id.title).text = title
        findViewById<android.view.View>(R.id.backButton).setOnClickListener(ToolbarClickListener(this, 1))
        // TextUtils.isEmpty is true for null and for "", so both a missing user (null through ?.)
        // and a user without an e-mail count as signed out.
        if (TextUtils.isEmpty(ProfileStore.getUser(Realm.getDefaultInstance())?.getEmail())) {
            startActivityForResult(Intent(this, CommonLoginActivity::class.java).putExtra("from", "loyalty"), LOGIN_REQUEST)
        } else {
            showPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST) {
            // A cancelled login, such as going back from it, finishes this screen, so it never
            // stays open without a page; results for other request codes are ignored here.
            if (resultCode == Activity.RESULT_OK) showPage() else finish()
        }
    }

    fun showPage() {
        val fragment = if (FeatureFlags.isEnabled("smile")) SmileIOFragment() else LoyaltyLionFragment()
        // replace rather than add, so a second showPage swaps the fragment instead of stacking one
        // on top of another.
        supportFragmentManager.beginTransaction().replace(R.id.loyaltyContainer, fragment).commit()
    }
}
