/*
 * Starts a Branch session each time the activity becomes visible. It marks the intent to force a
 * new session, then hands Branch a BranchReferralCallback bound to this activity and the launching
 * intent's data URI before calling init.
 */
package com.belrito.base.activity

import android.net.Uri
import android.os.Bundle
import app.ui.BranchReferralCallback
import io.branch.referral.Branch
import io.branch.referral.BranchLogger

class BranchActivity : BelritoBaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Set before the builder reads the intent, so every onStart asks Branch for a fresh
        // session rather than reusing one.
        intent.putExtra("branch_force_new_session", true)
        val sessionBuilder = Branch.sessionBuilder(this, null)
        val callback = BranchReferralCallback(this)
        BranchLogger.d("InitSessionBuilder setting BranchReferralInitListener withCallback with $callback")
        sessionBuilder.callback = callback
        // Null when the activity was started without a link.
        val data: Uri? = intent.data
        BranchLogger.d("InitSessionBuilder setting withData with $data")
        sessionBuilder.uri = data
        sessionBuilder.init()
    }


}
