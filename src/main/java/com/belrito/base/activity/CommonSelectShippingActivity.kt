/*
 * The rates come from the app's current checkout. The rate whose handle matches the checkout's
 * shipping line is preselected, and the list marks the selected rate by handle. Row taps go to
 * ShippingRateClickListener with the adapter, holder and position. Confirm returns the selected
 * rate's handle and does nothing while no rate is selected.
 */
package com.belrito.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.ui.ShippingRateClickListener
import com.belrito.BelritoApplication
import storefront.AppState

/**
 * The shipping rates of the checkout's address; the chosen rate's handle goes back with result
 * code 500 as "shipppingRate".
 */
class CommonSelectShippingActivity : BelritoBaseActivity() {
    /**
     * Null when the checkout has no shipping line or its handle matches none of the rates.
     */
    @JvmField var selectedRate: AppState.ShippingRate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_shipping)
        // A missing or differently typed value makes this cast throw.
        val rates = (BelritoApplication.instance.checkout.get("availableShippingRates") as AppState.ShippingRates).shippingRates
        // Rates are matched by handle, not by object.
        selectedRate = rates.firstOrNull { it.handle == BelritoApplication.instance.checkout.shippingLine?.handle }
        val list = findViewById<RecyclerView>(R.id.rateList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ShippingRateAdapter(this, rates)
        findViewById<View>(R.id.confirmButton).setOnClickListener {
            val rate = selectedRate ?: return@setOnClickListener
            // The starting intent is reused with the extra added, under result code 500 rather
            // than RESULT_OK.
            setResult(500, intent.putExtra("shipppingRate", rate.handle))
            finish()
        }
    }

    class ShippingRateAdapter(@JvmField val activity: CommonSelectShippingActivity, @JvmField val rates: List<AppState.ShippingRate>) :
        RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ShippingRateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shipping_rate, parent, false))

        override fun onBindViewHolder(holder: ShippingRateViewHolder, position: Int) {
            val rate = rates[position]
            holder.titleText.text = rate.title
            holder.priceText.text = rate.price.amount + " " + rate.price.currencyCode
            // Rows are recycled, so every bind sets the image; resource 0 clears it on unselected
            // rows.
            holder.checkIcon.setImageResource(if (rate.handle == activity.selectedRate?.handle) R.drawable.selected else 0)
            // A new listener is made on each bind with the position bound at that moment.
            holder.itemView.setOnClickListener(ShippingRateClickListener(this, holder, position))
        }

        override fun getItemCount() = rates.size

        class ShippingRateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField val checkIcon: ImageView = view.findViewById(R.id.checkIcon)
            @JvmField val titleText: TextView = view.findViewById(R.id.titleText)
            @JvmField val priceText: TextView = view.findViewById(R.id.priceText)
        }
    }
}
