package com.belrito.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.listeners.ClickActionListener
import app.listeners.FragmentModeRunnable
import app.res.R
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.theme4.activity.Theme4MainTabbarActivity
import io.realm.Realm

/**
 * My account: the signed-in customer's name and e-mail, the profile screen, the addresses, the language and currency, log out
 * (which forgets the stored customer and opens the login screen) and the account's deletion.
 */
class CommonProfileFragment : BaseFragment() {
    companion object {
        @JvmField
        var REQUEST_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.profileButton).setOnClickListener(ClickActionListener(this, "TYPE_PROFILE", 0))
        view.findViewById<View>(R.id.addressButton).setOnClickListener(ClickActionListener(this, "TYPE_ADDRESS", 0))
        view.findViewById<View>(R.id.deleteAccountButton).setOnClickListener(ClickActionListener(this, "TYPE_DELETE_ACCOUNT", 0))
        view.findViewById<View>(R.id.languageButton).setOnClickListener { startActivity(Intent(requireContext(), CommonChooseLanguageAndCurrencyActivity::class.java)) }
        view.findViewById<View>(R.id.logoutButton).setOnClickListener { logout() }
    }

    override fun onResume() {
        super.onResume()
        val user = ProfileStore.getUser(Realm.getDefaultInstance())
        view?.findViewById<TextView>(R.id.nameText)?.text = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ")
        view?.findViewById<TextView>(R.id.emailText)?.text = user?.email
    }

    fun getFragmentContext(): Context? = context

    fun logout() {
        FragmentModeRunnable(this, 0).run()
        startActivity(Intent(requireContext(), AppNavigation.getActivityClass("login", true)))
        // Under the login, the home shows its showcases to the guest, not the signed-in account page.
        (activity as? Theme4MainTabbarActivity)?.openShowcase(null, false)
    }
}
