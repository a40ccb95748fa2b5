/*
 * Runs one of several unrelated UI or player actions on the target object, chosen by kind; the
 * target is cast to the type each branch needs. Any unknown kind treats the target as a Runnable
 * and skips it when null. Most branches touch views, so callers are expected to post this to the
 * main thread.
 */
package app.callbacks

import android.view.View
import app.callbacks2.AlertDialogHelper
import app.callbacks2.PageLoadListener
import app.res.StringRes
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import java.util.Locale

class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val collector = target as com.google.android.exoplayer2.analytics.a_2
                val eventTime = collector.l0()
                val releasedEvent = PlayerReleasedEvent(eventTime)
                // store the event time for id 1036, queue and flush the event, then release the listeners
                collector.k.put(1036, eventTime)
                val listeners = collector.l
                listeners.b(1036, releasedEvent)
                listeners.a()
                // Released only after the queued event has been flushed, so the listeners still
                // receive it.
                collector.l.c()
            }
            1 -> {
                val activity = target as CommonChooseAdressActivity
                // The OK label is uppercased in the device's default locale.
                AlertDialogHelper(activity).showAlert(
                    activity.getString(StringRes.address_required_fields_text),
                    activity.getString(StringRes.button_title_ok).uppercase(Locale.getDefault()),
                    null,
                    false
                )
            }
            2 -> (target as BelritoBaseActivity).hideLoading()
            3 -> {
                val fragment = target as CommonShippingFragment
                // Re-enables continuing and hides the progress overlay; the fragment's activity
                // must be a CommonCheckoutActivity or the cast throws.
                fragment.continueButton.isEnabled = true
                (fragment.activity as CommonCheckoutActivity).progressLayout.visibility = View.GONE
            }
            4 -> {
                val fragment = target as GroupShowcaseFragment
                fragment.groupVp.setCurrentItem(fragment.currentPage, false)
            }
            // Signals an empty result: every list and page value is null and the total count is 0.
            5 -> (target as PageLoadListener).onPageLoaded(null, null, null, null, null, 0)
            else -> (target as Runnable?)?.run()
        }
    }
}
