package com.belrito.base.activity

import android.net.Uri
import android.os.Bundle
import app.ui.BranchReferralCallback
import io.branch.referral.d_2
import io.branch.referral.i_2

class BranchActivity : BelritoBaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart rather than onCreate, so this extra and the intent data are set again
        // each time the activity comes back to the foreground.
        intent.putExtra("branch_force_new_session", true)
        val sessionBuilder = d_2.c(this, null)
        val callback = BranchReferralCallback(this)
        i_2.d("InitSessionBuilder setting BranchReferralInitListener withCallback with $callback")
        sessionBuilder.a = callback
        val data: Uri? = intent.data
        i_2.d("InitSessionBuilder setting withData with $data")
        sessionBuilder.c = data
        // The callback and the data are assigned before this call so both are already set when it
        // runs.
        sessionBuilder.a()
    }


}
