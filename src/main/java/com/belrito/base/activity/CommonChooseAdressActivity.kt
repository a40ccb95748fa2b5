/*
 * Lists a signed-in customer's saved addresses for the checkout and carries the selection forward.
 * It also offers a second tab that opens the checkout's web page for store pickup. Each onResume
 * reads up to 50 addresses through the customer access token into allAddresses. The adapter shows
 * allAddresses, or the subset filterAddresses keeps. selectedAddress and selectedAddressId hold
 * the choice the continue button acts on. A read that no longer contains the selected id clears
 * both. Without a stored user token nothing is read and the list stays empty.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.Technique
import app.anim.ViewAnimator
import app.callbacks.SwitchRunnable
import app.callbacks2.AlertDialogHelper
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.res.R
import app.shopify.CustomerAddressApi
import app.shopify.CustomerAddressesCallback
import app.shopify.ResultCallback
import app.ui.AddressEditClickListener
import app.ui.AddressLoginClickListener
import app.ui.AddressResetClickListener
import app.ui.AddressSelectClickListener
import app.ui.BasketClickListener
import app.ui.CheckoutWebViewClient
import app.ui.ViewShowCallback
import com.belrito.BelritoApplication
import graphsupport.GraphId
import io.realm.Realm
import storefront.AppState

/**
 * The address list of the checkout: select, add and delete addresses; the store tab picks
 * up the order in a store on the shop's checkout page.
 */
open class CommonChooseAdressActivity : BelritoBaseActivity() {
    /**
     * The address tab's content; showStores hides it in favour of storeContainer.
     */
    lateinit var addressContainer: View
    /** The saved addresses' list, faded in once they are read. */
    lateinit var contentLayout: View
    lateinit var storeContainer: View
    lateinit var addressTab: View
    lateinit var addressTabText: TextView
    lateinit var storeTab: View
    lateinit var storeTabText: TextView
    lateinit var continueButton: Button
    lateinit var progressLayout: View
    lateinit var webView: WebView
    lateinit var adapter: AddressAdapter
    /**
     * The "from" extra; "review" makes the continue button return RESULT_OK instead of opening the
     * checkout screen.
     */
    @JvmField var openedFrom: String? = null
    @JvmField var source: String? = null
    /**
     * Kept together with selectedAddressId; refreshAddresses clears both when the id is missing
     * from a fresh read.
     */
    @JvmField var selectedAddress: AppState.Address? = null
    @JvmField var selectedAddressId: GraphId? = null
    /**
     * Null when no user is stored, in which case refreshAddresses returns at once.
     */
    @JvmField var customerAccessToken: String? = null
    /** The customer's addresses as read, of which the list shows those matching the filter. */
    @JvmField var allAddresses: List<AppState.Address> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_address)
        addressContainer = findViewById(R.id.addressContainer)
        storeContainer = findViewById(R.id.storeContainer)
        addressTab = findViewById(R.id.addressTab)
        addressTabText = findViewById(R.id.addressTabText)
        storeTab = findViewById(R.id.storeTab)
        storeTabText = findViewById(R.id.storeTabText)
        continueButton = findViewById(R.id.continueButton)
        progressLayout = findViewById(R.id.progressLayout)
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = CheckoutWebViewClient(this)
        openedFrom = intent.getStringExtra("from")
        source = openedFrom
        customerAccessToken = ProfileStore.getUser(Realm.getDefaultInstance())?.accessToken
        adapter = AddressAdapter(this)
        val list = findViewById<RecyclerView>(R.id.addressList)
        contentLayout = list
        // Without a token no read will fade the list in, so it is visible from the start;
        // otherwise it stays invisible until the first answer.
        contentLayout.visibility = if (customerAccessToken == null) View.VISIBLE else View.INVISIBLE
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // A new address: the checkout's form, empty.
        findViewById<View>(R.id.addButton).setOnClickListener(AddressLoginClickListener(this, 0))
        addressTab.setOnClickListener(AddressResetClickListener(this))
        storeTab.setOnClickListener { showStores() }
        // With no address chosen SwitchRunnable kind 1 runs; from "review" the screen closes with
        // RESULT_OK; otherwise the activity class registered for "checkout" opens.
        continueButton.setOnClickListener {
            if (selectedAddress == null) {
                SwitchRunnable(this, 1).run()
            } else if (openedFrom == "review") {
                setResult(RESULT_OK)
                finish()
            } else {
                startActivity(Intent(this, AppNavigation.getActivityClass("checkout", false)))
            }
        }
        // The screen always starts on the address tab.
        setTabSelected(addressTab, addressTabText)
        setTabUnselected(storeTab, storeTabText)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so addresses added or edited elsewhere show up.
        refreshAddresses()
    }

    /** Reads the signed-in customer's saved addresses again. */
    fun refreshAddresses() {
        val token = customerAccessToken ?: return
        progressLayout.visibility = View.VISIBLE
        // The customer is looked up by the access token; only the first 50 addresses are asked
        // for, each with the ADDRESS_FIELDS.
        val query = AppState.createGraph(AppNavigation.getContextDirective()) { root ->
            root.customer(token) { customer ->
                customer.field("addresses", { it.first(50) }) { connection ->
                    connection.field("edges") { edge ->
                        edge.field("node") { node ->
                            for (field in ADDRESS_FIELDS) {
                                node.addField(field)
                            }
                        }
                    }
                }
            }
        }
        BelritoApplication.instance.getGraphClient().query(query).enqueue(CustomerAddressesCallback(query, object : ResultCallback {
            override fun onResult(success: Boolean, vararg results: Any?) {
                runOnUiThread {
                    progressLayout.visibility = View.GONE
                    if (success) {
                        @Suppress("UNCHECKED_CAST")
                        allAddresses = results[0] as List<AppState.Address>
                        adapter.addresses = allAddresses
                        // The selection survives only if its id is still listed; an address
                        // deleted elsewhere clears it.
                        if (adapter.addresses.none { it.id == selectedAddressId }) {
                            selectedAddress = null
                            selectedAddressId = null
                        }
                        adapter.notifyDataSetChanged()
                    }
                    // The fade-in runs on failure too, so the list appears even when the read
                    // failed.
                    if (contentLayout.visibility != View.VISIBLE) {
                        val animator = ViewAnimator.with(Technique.FadeIn)
                        animator.listeners.add(ViewShowCallback(this@CommonChooseAdressActivity))
                        animator.playOn(contentLayout)
                    }
                }
            }
        }))
    }

    /** Shows the addresses whose text holds [query]; "" shows them all. */
    fun filterAddresses(query: String) {
        // Filters from allAddresses, never from the current view, so a shorter query widens the
        // list again. The match is case-insensitive on any string field: "ber" keeps an address
        // whose city is "Berlin". An empty query keeps every address, even one with no string
        // fields.
        adapter.addresses = allAddresses.filter { address ->
            ADDRESS_FIELDS.any { (address.get(it) as? String)?.contains(query, true) == true } || query.isEmpty()
        }
        adapter.notifyDataSetChanged()
    }

    /** Makes the address the customer's default one (SetDefaultAddressHandler), then says so. */
    fun setDefaultAddress(address: AppState.Address) {
        // The overlay stays up until the answer arrives, then one dialog reports success, the
        // first result's text, or the generic error.
        progressLayout.visibility = View.VISIBLE
        CustomerAddressApi.setDefaultAddress(address) { success, results ->
            runOnUiThread {
                progressLayout.visibility = View.GONE
                AlertDialogHelper(this).showMessage(if (success) getString(R.string.account_address_default_set)
                    else results.firstOrNull()?.toString() ?: getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok).uppercase(), null, false)
            }
        }
    }

    /** The store tab: the shop's checkout page, where the pickup option is chosen by script. */
    fun showStores() {
        // Sets an app-wide mode that outlives this screen; the address tab's listener is separate
        // code.
        BelritoApplication.instance.addressSelectionMode = 1
        addressContainer.visibility = View.GONE
        storeContainer.visibility = View.VISIBLE
        setTabSelected(storeTab, storeTabText)
        setTabUnselected(addressTab, addressTabText)
        progressLayout.visibility = View.VISIBLE
        // The overlay is shown before the page loads; it is not hidden in this method.
        webView.loadUrl(BelritoApplication.instance.checkout.get("webUrl") as String)
    }

    /** The pickup reached the payment step: payment goes on in the web checkout. */
    fun continueToPayment(method: String) {
        val intent = Intent(this, CommonWebCheckoutActivity::class.java)
        // The web view's current page is passed on, so the web checkout continues from the step
        // the pickup reached.
        intent.putExtra("url", webView.url)
        startActivity(intent)
    }

    /**
     * Full opacity and the selected state on the text mark the active tab; setTabUnselected dims
     * to half opacity.
     */
    fun setTabSelected(tab: View, text: TextView) {
        tab.alpha = 1f
        text.isSelected = true
    }

    fun setTabUnselected(tab: View, text: TextView) {
        tab.alpha = 0.5f
        text.isSelected = false
    }

    /**
     * Binds each address to a row; the selection, delete, edit and default actions are handed to
     * listener classes or the activity.
     */
    class AddressAdapter(@JvmField val activity: CommonChooseAdressActivity) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
        @JvmField var addresses: List<AppState.Address> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false))

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = addresses[position]
            // Rows are name, street, zip with city, and country, joined by line breaks; a null
            // street or country drops its line.
            holder.addressText.text = listOfNotNull(address.firstName + " " + address.lastName, address.address1,
                address.zip + " " + address.city, address.country).joinToString("\n")
            // Resource 0 clears the check on recycled rows that are not the selected address.
            holder.checkImage.setImageResource(if (address.id == activity.selectedAddressId) R.drawable.selected else 0)
            holder.itemView.setOnClickListener(AddressSelectClickListener(this, holder, address))
            // Deletion goes through BasketClickListener with kind 1, the kind used for an address
            // here.
            holder.deleteButton.setOnClickListener(BasketClickListener(this, address, 1))
            holder.editButton.setOnClickListener(AddressEditClickListener(this, address))
            holder.defaultButton.setOnClickListener { activity.setDefaultAddress(address) }
        }

        override fun getItemCount() = addresses.size

        class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField val checkImage: ImageView = view.findViewById(R.id.checkImage)
            @JvmField val addressText: TextView = view.findViewById(R.id.addressText)
            @JvmField val deleteButton: View = view.findViewById(R.id.deleteButton)
            @JvmField val editButton: View = view.findViewById(R.id.editButton)
            @JvmField val defaultButton: View = view.findViewById(R.id.defaultButton)
        }
    }

    companion object {
        /** The fields of a saved address the list shows and the checkout form takes. */
        @JvmField
        val ADDRESS_FIELDS = listOf("id", "firstName", "lastName", "address1", "city", "zip", "country", "countryCodeV2", "phone")
    }
}
