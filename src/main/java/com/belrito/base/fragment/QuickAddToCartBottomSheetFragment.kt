/*
 * Shows a dialog that adds a product to the cart without opening its product screen. onCreateView
 * looks the product up by the "productId" argument and builds its views in code: the title, a
 * variant area, the add button, a hidden customise button and a hidden progress bar. When the
 * product has only one variant, it is chosen up front. Variant choices arrive as EventBus events
 * while the dialog is started and land in productState, which addToCart reads. A successful add
 * shows the progress bar and fades the whole view out, and QuickAddCloseAnimationListener takes
 * over when the fade ends.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.callbacks2.AppNavigation
import app.callbacks2.ProfileStore
import app.callbacks2.ResultHandler
import app.listeners.VariantClickListener
import app.shopify.AppDataSync
import app.listeners.QuickAddCloseAnimationListener
import app.res.R
import com.belrito.base.CommonVariant
import graphsupport.GraphId
import events.VariantDeselectedEvent
import events.VariantSelectedEvent
import model.Product
import model.Variant
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Quick add from lists and showcases: the product ("productId") with its variant choice; add to
 * cart puts one of the chosen variant in the stored basket and closes the sheet; customise opens the
 * customiser for the chosen variant.
 */
class QuickAddToCartBottomSheetFragment : DialogFragment() {

    /**
     * Holds the chosen variant. Null means nothing is chosen, and addToCart then shows a prompt
     * instead of adding.
     */
    class ProductState {
        @JvmField
        var selectedVariant: Variant? = null
    }

    @JvmField
    val productState = ProductState()
    @JvmField
    var rootView: View? = null
    @JvmField
    var addToCartButton: Button? = null
    @JvmField
    var progressOverlay: View? = null
    var product: Product? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        product = ProfileStore.findProduct(requireArguments().getString("productId"))
        // A product not stored yet (a showcase's bare product) is loaded first, as the product
        // screen does; the sheet then opens again with it.
        if (product == null) {
            // If the load succeeds and this dialog is still attached, a new instance with the same
            // arguments is shown under the same tag and this one is dismissed, so the views are
            // rebuilt from the now stored product. On failure this dialog keeps a null product,
            // and addToCart only shows the select-variant toast.
            AppDataSync.loadProductById(GraphId(requireArguments().getString("productId")!!), ResultHandler { success ->
                if (success && isAdded) {
                    val reopened = QuickAddToCartBottomSheetFragment()
                    reopened.arguments = requireArguments()
                    reopened.show(parentFragmentManager, tag)
                    dismiss()
                }
            })
        }
        val root = FrameLayout(context)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(32, 32, 32, 32)
        val title = TextView(context)
        title.text = product?.getTitle()
        content.addView(title)
        val variants = FrameLayout(context)
        content.addView(variants)
        addToCartButton = Button(context)
        addToCartButton!!.setText(R.string.product_detail_button_title_add_basket)
        addToCartButton!!.setOnClickListener { addToCart() }
        content.addView(addToCartButton)
        // The customiser is offered once the backend has enabled the product for it.
        val customizeButton = Button(context)
        customizeButton.setText(R.string.customize_button)
        customizeButton.visibility = View.GONE
        // numericId is null when there is no product. Otherwise it is the numeric part of the
        // product's GraphId, used both by the customise listener and by the enable request below.
        val numericId = product?.getProductId()?.let { AppNavigation.extractNumericId(GraphId(it)).toString() }
        customizeButton.setOnClickListener(VariantClickListener(this, numericId))
        content.addView(customizeButton)
        // The result is applied through post, so the visibility change runs on the button's UI
        // thread whichever thread the callback comes on. A failure leaves the button hidden.
        AppDataSync.enableZakekeProduct(numericId) { success -> customizeButton.post { if (success) customizeButton.visibility = View.VISIBLE } }
        root.addView(content)
        progressOverlay = ProgressBar(context).apply { visibility = View.GONE }
        root.addView(progressOverlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val shown = product
        // Several variants get a dropdown whose choices come back through the event handlers
        // below. A single variant is chosen here. With no variants nothing is chosen, and add
        // shows the prompt.
        if (shown != null && shown.getVariants().size > 1) {
            CommonVariant(context, shown).setupDropdownVariants(variants)
        } else if (shown != null && shown.getVariants().size == 1) {
            productState.selectedVariant = shown.getVariants()[0]
        }
        rootView = root
        return root
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so a selection event posted while the dialog
        // is stopped is not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onVariantSelected(event: VariantSelectedEvent) {
        productState.selectedVariant = event.variant
    }

    @Subscribe
    fun onVariantDeselected(event: VariantDeselectedEvent) {
        productState.selectedVariant = null
    }

    fun addToCart() {
        val variant = productState.selectedVariant
        if (product == null || variant == null) {
            Toast.makeText(requireContext(), R.string.product_detail_select_variant, Toast.LENGTH_SHORT).show()
            return
        }
        // The product screen's add: a variant out of stock is refused, an add is tracked.
        if (!AppNavigation.addToCart(requireActivity(), product!!, variant, 1, addToCartButton, progressOverlay, addToCartButton, null, "quick_add")) {
            return
        }
        progressOverlay!!.visibility = View.VISIBLE
        // The root fades to transparent over 200 ms, and the listener receives this fragment to
        // act when the fade finishes.
        rootView!!.animate().alpha(0f).setDuration(200).setListener(QuickAddCloseAnimationListener(this))
    }

    companion object {
        @JvmStatic
        fun newInstance(productId: String?): QuickAddToCartBottomSheetFragment {
            val fragment = QuickAddToCartBottomSheetFragment()
            fragment.arguments = Bundle().apply { putString("productId", productId) }
            return fragment
        }
    }
}
