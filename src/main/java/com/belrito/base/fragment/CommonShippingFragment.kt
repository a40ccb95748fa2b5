package com.belrito.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SwitchRunnable
import app.callbacks2.AlertDialogHelper
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.listeners.CommonShippingWebViewClient
import app.listeners.ShippingDialogCallback
import app.listeners.ShippingRequestRunnable
import app.listeners.ShippingResultListener
import app.res.R
import app.shopify.CheckoutApi
import app.shopify.ResultCallback
import app.shopify.StorefrontFieldCallback
import app.ui.ActivityClickListener2
import app.ui.MultiCallback
import app.ui.ProductOptionsRunnable
import app.ui.OrderNoteRunnable
import com.belrito.BelritoApplication
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.CommonSelectShippingActivity
import com.hbb20.CountryCodePicker
import graphsupport.InputWrapper
import io.realm.Realm
import models.CountryCode
import models.CountryLoader
import storefront.AppState

/**
 * The checkout's shipping step, continued with [continueButton]: the e-mail and the shipping
 * address go to the checkout, then a shipping rate is chosen.
 */
open class CommonShippingFragment : BaseFragment() {
    lateinit var continueButton: Button
    lateinit var emailInput: EditText
    lateinit var firstNameInput: EditText
    lateinit var lastNameInput: EditText
    lateinit var companyInput: EditText
    lateinit var address1Input: EditText
    lateinit var address2Input: EditText
    lateinit var cityInput: EditText
    lateinit var zipInput: EditText
    lateinit var phoneInput: EditText
    lateinit var countryInput: EditText
    lateinit var countryPicker: CountryCodePicker
    lateinit var provinceSpinner: Spinner
    lateinit var webView: WebView
    /** The shop's checkout page around [webView], where pickup is chosen. */
    lateinit var checkoutContainer: View
    /** The shop's pickup locations (delivery options), one of them selected. */
    lateinit var pickupRecyclerView: RecyclerView
    lateinit var checkoutActivity: CommonCheckoutActivity
    @JvmField var emailSaved = false
    @JvmField var pickupSelected = false
    /** What the form does: "addressCreate", "addressEdit" (of [selectedAddress]), else the checkout's step. */
    @JvmField var shippingRequest = ShippingRequest("checkout")
    /** The saved address the form edits. */
    @JvmField var selectedAddress: AppState.Address? = null
    /** The shop sells to signed-in customers only: a guest logs in before an address is saved. */
    @JvmField var loginRequired = false
    /** The chosen country's code and display name; the address is sent with the code. */
    @JvmField var countryCode: String? = null
    @JvmField var countryName: String? = null
    /** The chosen country's provinces; empty when it has none (no province is sent). */
    @JvmField var provinces: List<String> = emptyList()
    private lateinit var inputs: Map<String, EditText>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceCount++
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        checkoutActivity = context as CommonCheckoutActivity
        shippingRequest = ShippingRequest(checkoutActivity.intent.getStringExtra("from") ?: "checkout")
        loginRequired = ProfileStore.getSettings(Realm.getDefaultInstance())?.isLoginRequired == true
    }

    override fun onDestroy() {
        super.onDestroy()
        instanceCount--
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_shipping, container, false)
        continueButton = view.findViewById(R.id.continueButton)
        emailInput = view.findViewById(R.id.emailInput)
        webView = view.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = CommonShippingWebViewClient(this)
        checkoutContainer = view.findViewById(R.id.webCheckoutContainer)
        pickupRecyclerView = view.findViewById(R.id.pickupRecyclerView)
        pickupRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        pickupRecyclerView.adapter = LocalPickUpAdapter()
        firstNameInput = view.findViewById(R.id.firstNameInput)
        lastNameInput = view.findViewById(R.id.lastNameInput)
        companyInput = view.findViewById(R.id.companyInput)
        address1Input = view.findViewById(R.id.address1Input)
        address2Input = view.findViewById(R.id.address2Input)
        cityInput = view.findViewById(R.id.cityInput)
        zipInput = view.findViewById(R.id.zipInput)
        phoneInput = view.findViewById(R.id.phoneInput)
        countryInput = view.findViewById(R.id.countryInput)
        countryPicker = view.findViewById(R.id.countryPicker)
        provinceSpinner = view.findViewById(R.id.provinceSpinner)
        inputs = linkedMapOf("firstName" to firstNameInput, "lastName" to lastNameInput, "address1" to address1Input,
            "city" to cityInput, "zip" to zipInput, "country" to countryInput, "phone" to phoneInput)
        countryInput.setOnClickListener { countryPicker.launchCountrySelectionDialog() }
        countryPicker.setOnCountryChangeListener {
            if (countryPicker.selectedCountryNameCode != countryCode) {
                selectCountry(countryPicker.selectedCountryNameCode)
            }
        }
        CountryCode.selected?.let { selectCountry(it) }
        loadShippingCountries()
        val checkout = BelritoApplication.instance.checkout
        emailInput.setText(checkout?.get("email") as String? ?: BelritoApplication.instance.sharedPrefs.getString("email", ""))
        // A saved address chosen on the address list, else the checkout's own, fills the form.
        if (shippingRequest.type == "addressEdit") {
            selectedAddress = checkoutActivity.intent.getSerializableExtra("address") as AppState.Address?
                ?: BelritoApplication.instance.selectedAddress
        }
        val address = if (shippingRequest.type == "addressCreate") null
            else selectedAddress ?: BelritoApplication.instance.selectedAddress ?: BelritoApplication.instance.shippingAddress ?: checkout?.shippingAddress
        if (address != null) {
            ProductOptionsRunnable(this, address, 1).run()
        }
        continueButton.setOnClickListener(ActivityClickListener2(this, 2))
        return view
    }

    /** The form's fields all filled, else the alert that says so. */
    private fun formFilled(withEmail: Boolean): Boolean {
        if ((withEmail && emailInput.text.isBlank()) || inputs.filterKeys { it != "phone" }.values.any { it.text.isBlank() }) {
            AlertDialogHelper(requireActivity()).showAlert(getString(R.string.address_required_fields_text),
                getString(R.string.button_title_ok).uppercase(), null, false)
            SwitchRunnable(this, 3).run()
            return false
        }
        return true
    }

    /** The form's fields all filled: the e-mail is saved first, then the address. */
    @JvmOverloads
    fun validateAndContinue(type: String = shippingRequest.type) {
        if (!formFilled(true)) {
            return
        }
        continueButton.isEnabled = false
        (requireActivity() as CommonCheckoutActivity).progressLayout.visibility = View.VISIBLE
        val mutation = AppState.createOperation(AppNavigation.getContextDirective(), MultiCallback(emailInput.text.toString().trim()))
        BelritoApplication.instance.getGraphClient().mutation(mutation).execute(StorefrontFieldCallback(EmailSaveCallback(this), mutation))
    }

    /** The form's address becomes the checkout's shipping address; its rates are offered next. */
    fun saveShippingAddress() {
        val mutation = CheckoutApi.buildAddressQuery(addressInput()) ?: return
        CheckoutApi.executeRequest(mutation, uiResult { success, results ->
            if (success) {
                selectShippingRate()
            } else {
                showError(results)
            }
        })
    }

    /** The form's address as the shop takes it. */
    fun addressInput(): AppState.AddressInput {
        val input = AppState.AddressInput()
        input.firstName = text("firstName")
        input.lastName = text("lastName")
        input.company = InputWrapper.optional(companyInput.text.toString().trim().ifEmpty { null })
        input.address1 = text("address1")
        input.address2 = InputWrapper.optional(address2Input.text.toString().trim().ifEmpty { null })
        input.city = text("city")
        input.zip = text("zip")
        input.country = InputWrapper.optional(countryCode ?: countryInput.text.toString().trim())
        if (provinces.isNotEmpty()) {
            input.province = InputWrapper.optional(provinceSpinner.selectedItem as String?)
        }
        input.phone = text("phone")
        return input
    }

    /**
     * The signed-in customer's saved address [selectedAddress] takes the form's values: the
     * customer's token is renewed first, then the change is sent (ShippingRequestRunnable).
     */
    fun updateCustomerAddress() {
        if (!formFilled(false)) {
            return
        }
        val input = addressInput()
        val user = ProfileStore.getUser(Realm.getDefaultInstance())
        AppNavigation.renewAccessToken { success, results ->
            activity?.runOnUiThread(ShippingRequestRunnable(this, selectedAddress?.id?.value, success, input,
                ProfileStore.getUser(Realm.getDefaultInstance())?.accessToken, user, arrayOf(*results)))
        }
    }

    /** The form's address is added to the signed-in customer's addresses once the token is renewed. */
    fun createCustomerAddress() {
        if (!formFilled(false)) {
            return
        }
        val input = addressInput()
        val user = ProfileStore.getUser(Realm.getDefaultInstance())
        AppNavigation.renewAccessToken { success, results ->
            ShippingResultListener(this, input, ProfileStore.getUser(Realm.getDefaultInstance())?.accessToken, user).onResult(success, arrayOf(*results))
        }
    }

    /** A guest's new address: the form's values become the checkout's address on the way. */
    fun saveNewAddress() {
        validateAndContinue("addressCreate")
    }

    /** A guest is asked to log in first; the login comes back to [from]. */
    fun openLogin(from: String) {
        SwitchRunnable(this, 3).run()
        startActivity(Intent(requireContext(), AppNavigation.getActivityClass("login", false)).putExtra("from", from))
    }

    /**
     * Pickup in store: the shop's pickup locations (delivery options) replace the address form;
     * once one is chosen, the pickup page confirms it on the shop's checkout.
     */
    fun continueWithPickup() {
        if (pickupSelected && AppNavigation.getSelectedLocationId() != null) {
            SwitchRunnable(this, 3).run()
            startActivity(Intent(requireContext(), CommonPickUpActivity::class.java))
            return
        }
        pickupSelected = true
        requireView().findViewById<View>(R.id.formLayout).visibility = View.GONE
        pickupRecyclerView.visibility = View.VISIBLE
        loadPickupLocations()
    }

    /** The shipping step's answer (ShippingTaskRunnable 0): its message, or the next step. */
    fun handleResult(value: String?) {
        SwitchRunnable(this, 3).run()
        if (value != null) {
            showError(arrayOf(value))
        }
    }

    fun getSafeContext(): Context = context ?: BelritoApplication.instance

    /** Opens the rate list of the checkout's address; its answer comes back with result code 500. */
    fun selectShippingRate() {
        val rates = BelritoApplication.instance.checkout.get("availableShippingRates") as AppState.ShippingRates?
        if (rates?.shippingRates.isNullOrEmpty()) {
            showError(arrayOf(getString(R.string.checkout_no_shipping_rates)))
            return
        }
        SwitchRunnable(this, 3).run()
        startActivityForResult(Intent(requireContext(), CommonSelectShippingActivity::class.java), 500)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != 500 || data == null) {
            return
        }
        val handle = data.getStringExtra("shipppingRate")
        val rates = (BelritoApplication.instance.checkout.get("availableShippingRates") as AppState.ShippingRates).shippingRates
        val rate = rates.firstOrNull { it.handle == handle } ?: return
        continueButton.isEnabled = false
        (requireActivity() as CommonCheckoutActivity).progressLayout.visibility = View.VISIBLE
        CheckoutApi.updateShippingLine(rate, uiResult { success, results ->
            if (success) {
                (requireActivity() as CommonCheckoutActivity).showStep(CommonReviewFragment())
            } else {
                showError(results)
            }
        })
    }

    /**
     * "pickup" shows the shop's checkout page, where the pickup option is chosen; any other
     * method the shipping form.
     */
    fun selectShippingMethod(method: String) {
        val pickup = method == "pickup"
        pickupSelected = pickup
        requireView().findViewById<View>(R.id.formLayout).visibility = if (pickup) View.GONE else View.VISIBLE
        checkoutContainer.visibility = if (pickup) View.VISIBLE else View.GONE
        if (pickup) {
            webView.loadUrl(BelritoApplication.instance.checkout.get("webUrl") as String)
        }
    }

    /** The country of [code] (ISO) becomes the form's country, with its name and provinces. */
    fun selectCountry(code: String) {
        countryCode = code
        CountryCode.selected = code
        countryPicker.setDefaultCountryUsingNameCode(code)
        countryPicker.resetToDefaultCountry()
        countryName = countryPicker.defaultCountryName
        countryInput.setText(countryName)
        loadProvinces(CountryLoader(context, code))
    }

    /** The loader's provinces fill the province list, shown only when the country has some. */
    fun loadProvinces(loader: CountryLoader) {
        provinces = loader.provinces
        provinceSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, provinces)
        provinceSpinner.visibility = if (provinces.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun text(field: String): InputWrapper<String> =
        InputWrapper.optional(inputs.getValue(field).text.toString().trim().ifEmpty { null })

    /** Shows a failed request's message; the form comes back when it is closed. */
    private fun showError(results: Array<out Any?>) {
        SwitchRunnable(this, 3).run()
        AlertDialogHelper(requireActivity()).showMessage(results.firstOrNull()?.toString() ?: getString(R.string.ann_error_has_occured),
            getString(R.string.button_title_ok).uppercase(), null, false)
    }

    /** A request's answer handed to the screen's thread, with the form enabled again. */
    private fun uiResult(result: (Boolean, Array<out Any?>) -> Unit) = object : ResultCallback {
        override fun onResult(success: Boolean, vararg results: Any?) {
            val activity = activity ?: return
            activity.runOnUiThread {
                if (isAdded) {
                    result(success, results)
                }
            }
        }
    }

    /** The kind of the form's request: "addressCreate", "addressEdit" or "checkout". */
    class ShippingRequest(@JvmField val type: String)

    companion object {
        /** The request code of the shipping rate list. */
        const val REQUEST_CODE = 500

        /** The screen the shipping step was opened from. */
        @JvmField var screenCode = 0

        /** The shipping steps alive now. */
        @JvmField var instanceCount = 0
    }

    /** The e-mail's answer: kept on success (OrderNoteRunnable), then the address is saved. */
    class EmailSaveCallback(@JvmField val fragment: CommonShippingFragment) : ResultCallback {
        override fun onResult(success: Boolean, vararg results: Any?) {
            val activity: Activity = fragment.activity ?: return
            activity.runOnUiThread {
                OrderNoteRunnable(this, success, arrayOf(*results), 1).run()
                if (success) {
                    fragment.saveShippingAddress()
                }
            }
        }
    }

    /**
     * The saved-address / new-address tabs over the form that SwitchClickListener (kind 2) switches
     * to the new address; set when the layout has them.
     */
    @JvmField var savedAddressLayout: View? = null
    @JvmField var newAddressLayout: View? = null
    @JvmField var savedAddressTab: TextView? = null
    @JvmField var newAddressTab: TextView? = null
    @JvmField var savedAddressLine: View? = null
    @JvmField var newAddressLine: View? = null

    fun selectTab(tab: TextView?, line: View?) {
        tab?.setTypeface(null, Typeface.BOLD)
        line?.visibility = View.VISIBLE
    }

    fun deselectTab(tab: TextView?, line: View?) {
        tab?.setTypeface(null, Typeface.NORMAL)
        line?.visibility = View.INVISIBLE
    }

    /** The shop's pickup locations (delivery options), read behind a wait dialog. */
    fun loadPickupLocations() {
        val dialog = AppNavigation.createLoadingDialog(requireContext())
        dialog.show()
        val callback = ShippingDialogCallback(this, dialog)
        CheckoutApi.fetchDeliveryOptions(context, ResultCallback { success, results -> callback.onResult(success, *results) })
    }

    /** The country list offers the countries the shop ships to. */
    fun loadShippingCountries() {
        CheckoutApi.getShippingCountries(uiResult { success, results ->
            if (success) {
                countryPicker.setCustomMasterCountries(((results[0] as AppState.ShopInfo).get("shipsToCountries") as List<*>).joinToString(","))
            }
        })
    }
}
