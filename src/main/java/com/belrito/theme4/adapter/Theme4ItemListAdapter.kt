/*
 * Binds a list of Product objects into product cards in a RecyclerView, each with title, vendor,
 * two price labels, a favorite toggle, a stock badge and a swipeable image pager with a dot
 * indicator. The adapter's init reads the stock and vendor visibility settings once from
 * ProfileStore. Each holder's init sizes the image pager from the theme name and image shape,
 * styles the texts and wires click listeners. onBindViewHolder then fills the holder from the
 * shared items list, which addItems, clearItems and setItems change, each followed by a full
 * refresh. A card tap either opens product detail at once or first fetches the product by id
 * behind a loading dialog.
 */
package com.belrito.theme4.adapter

import actions.QuickAddToCartClickListener
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belrito.base.FontHelper
import app.click.ItemClickListener2
import com.belrito.BelritoApplication
import com.belrito.base.adapter.BaseListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyFavoriteView
import io.realm.Realm
import listeners.ProductFetchCallback
import model.FontWeight
import model.Product
import graphsupport.GraphId
import app.res.R
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import app.shopify.AppDataSync
import app.callbacks2.AnalyticsEvents
import app.callbacks2.AnalyticsTracker
import app.callbacks2.AppNavigation
import util.ProductViewHelper
import app.callbacks2.ProfileStore

class Theme4ItemListAdapter(
    @JvmField val context: Context,
    @JvmField var items: ArrayList<Product>?,
    @JvmField var source: String?
) : BaseListAdapter() {
    /**
     * Nullable; the out-of-stock badge shows only when this is exactly true, so null behaves like
     * false.
     */
    @JvmField val showStock: Boolean?
    @JvmField var showVendor: Boolean

    /**
     * When items is null nothing is added, yet the list is still refreshed; the same holds for
     * clearItems.
     */
    fun addItems(newItems: List<Product>) {
        items?.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items?.clear()
        notifyDataSetChanged()
    }

    fun setItems(items: ArrayList<Product>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is bound until setItems supplies one.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemListHolder = holder as ItemListHolder
        // Reset first because holders are recycled; the stock check further down makes the final
        // choice between VISIBLE and GONE.
        itemListHolder.stockView.visibility = View.INVISIBLE
        itemListHolder.titleView.text = items?.get(position)?.getTitle()
        // An empty or null vendor clears the text, so a recycled holder never keeps the previous
        // product's vendor.
        if (!TextUtils.isEmpty(items?.get(position)?.getVendor())) {
            itemListHolder.vendorView.text = items?.get(position)?.getVendor()
        } else {
            itemListHolder.vendorView.text = ""
        }
        itemListHolder.product = items?.get(position)
        // A fresh pager adapter is built on every bind, and context must be an Activity or this
        // cast throws.
        val adapter = Theme4ListPagerAdapter(
            context as Activity,
            itemListHolder.product?.getImages(),
            itemListHolder.product,
            source
        )
        itemListHolder.imagePager!!.adapter = adapter
        // The indicator is hidden only for a non-null image list with zero or one entry; a null
        // list leaves it visible.
        if (itemListHolder.product?.getImages() != null && itemListHolder.product?.getImages()!!.size < 2) {
            itemListHolder.pagerIndicator?.visibility = View.GONE
        } else {
            itemListHolder.pagerIndicator?.visibility = View.VISIBLE
        }
        itemListHolder.imagePager.setOffscreenPageLimit(1)
        itemListHolder.pagerIndicator?.attachToPager(itemListHolder.imagePager)
        itemListHolder.pagerIndicator?.setVisibleDotCount(3)
        itemListHolder.minPriceView.text = itemListHolder.product!!.getMinPrice()
        // The strike-through flag is ORed in, so it stays set across recycling; minPriceView is
        // always drawn struck through.
        itemListHolder.minPriceView.paintFlags =
            itemListHolder.minPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        itemListHolder.maxPriceView.text = itemListHolder.product!!.getMaxPrice()
        // With no min price, the struck label is hidden and the max price takes the normal name
        // color; otherwise the max price is drawn in the pink accent beside it.
        if (TextUtils.isEmpty(itemListHolder.product!!.getMinPrice())) {
            itemListHolder.minPriceView.visibility = View.GONE
            itemListHolder.maxPriceView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.base_product_name_text_color
                )
            )
        } else {
            itemListHolder.minPriceView.visibility = View.VISIBLE
            itemListHolder.maxPriceView.setTextColor(
                ContextCompat.getColor(
                    context, R.color.base_dark_pink
                )
            )
        }
        itemListHolder.favoriteView.setFavorite(itemListHolder.product!!.isFavorite())
        // The badge appears only for an out-of-stock product when showStock is true, and is
        // removed from the layout otherwise.
        if (!itemListHolder.product!!.isInStock() && showStock == true) itemListHolder.stockView.visibility =
            View.VISIBLE else itemListHolder.stockView.visibility = View.GONE
        ProductViewHelper.bindImageContainer(
            itemListHolder.product!!,
            itemListHolder.imageContainer,
            true,
            1.0f
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against parent for its layout params but not attached, as RecyclerView
        // requires.
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_product_theme4, parent, false)
        return ItemListHolder(v)
    }

    inner class ItemListHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        lateinit var imageContainer: FrameLayout
        lateinit var minPriceView: BelritoTextView
        lateinit var maxPriceView: BelritoTextView
        lateinit var vendorView: BelritoTextView
        lateinit var stockView: BelritoTextView
        lateinit var titleView: BelritoTextView
        lateinit var quickAddToCartText: BelritoTextView
        lateinit var quickAddToCartView: View
        lateinit var favoriteView: ShopneyFavoriteView
        /**
         * Set by onBindViewHolder; onClick dereferences it with !!, so a click before the first
         * bind throws.
         */
        var product: Product? = null
        val imagePager: ViewPager?
        val pagerIndicator: ScrollingPagerIndicator?

        init {
            imagePager = itemView.findViewById(R.id.image_pager)
            pagerIndicator = itemView.findViewById(R.id.titles)
            titleView = itemView.findViewById(R.id.itemTitleTv)
            imageContainer = itemView.findViewById(R.id.imageRootLy)
            quickAddToCartText = itemView.findViewById(R.id.quickAddToCartTv)
            quickAddToCartView = itemView.findViewById(R.id.quickAddToCartView)

            // Width and height start from the theme's grid; the final pager height is decided
            // after the when block.
            var imageHeight = 0
            var imageWidth = 0
            val layoutParams = imagePager!!.layoutParams
            val theme = BelritoApplication.instance.getThemeName()
            // The shape is cached in a static field on BaseListFragment and loaded from
            // ProfileStore only on first use.
            if (BaseListFragment.imageShape == null) {
                BaseListFragment.imageShape = ProfileStore.getImageShape()
            }
            // A null shape compares false, so it follows the non-square path.
            val isSquare = BaseListFragment.imageShape.equals("SQUARE")
            when (theme) {
                "theme3" -> {
                    // Two columns with three 10dp gaps. Example: a 1080px screen at 3x density
                    // gives (1080 - 90) / 2 = 495, then 495 / 5 * 7 = 693, because integer
                    // division runs before the multiply.
                    imageWidth =
                        (AppNavigation.screenWidth(BelritoApplication.instance) - AppNavigation.dpToPx(
                            BelritoApplication.instance,
                            10
                        ) * 3) / 2
                    imageHeight = imageWidth / 5 * 7
                }
                "theme4" -> {
                    imageWidth =
                        (AppNavigation.screenWidth(BelritoApplication.instance) - AppNavigation.dpToPx(
                            BelritoApplication.instance,
                            4
                        ) * 4) / 2
                    // Four 4dp gaps, aspect 5:6. At 1080px and 3x density: (1080 - 48) / 2 = 516,
                    // height 516 / 5 * 6 = 618.
                    imageHeight = imageWidth / 5 * 6
                }
                "theme5" -> {
                    imageWidth =
                        (AppNavigation.screenWidth(BelritoApplication.instance) - AppNavigation.dpToPx(
                            BelritoApplication.instance,
                            10
                        ) * 3) / 2
                    imageHeight = imageWidth / 5 * 7
                }
                "theme6" -> {
                    imageWidth = AppNavigation.screenWidth(BelritoApplication.instance)
                    // Full screen width at a 16:9 ratio.
                    imageHeight = imageWidth / 16 * 9
                }
                "theme7" -> {
                    // Fixed 125dp height, with width equal to it for square shapes or two thirds
                    // of it otherwise.
                    imageHeight = AppNavigation.dpToPx(BelritoApplication.instance, 125)
                    if (isSquare) {
                        imageWidth = imageHeight
                    } else {
                        imageWidth = imageHeight / 3 * 2
                    }
                    // When the pager view is not item_img, 8dp is added to both sides; this is the
                    // only branch that sets an explicit width.
                    if (imagePager.id != R.id.item_img) {
                        imageWidth =
                            AppNavigation.dpToPx(imagePager.context, 8) + imageWidth
                        imageHeight =
                            AppNavigation.dpToPx(imagePager.context, 8) + imageHeight
                    }
                    layoutParams.width = imageWidth
                }
                "theme8" -> {
                    imageWidth =
                        (AppNavigation.screenWidth(BelritoApplication.instance) - AppNavigation.dpToPx(
                            BelritoApplication.instance,
                            10
                        ) * 3) / 2
                    imageHeight = imageWidth / 5 * 7
                }
                else -> {
                    // Fallback: half the screen width with a 2:3 width-to-height ratio.
                    imageWidth = AppNavigation.screenWidth(BelritoApplication.instance) / 2
                    imageHeight = imageWidth / 2 * 3
                }
            }
            // Square shapes keep the width, and theme4 alone shrinks it by four 4dp gaps (516 - 48
            // = 468 in the example above). Non-square shapes replace the width with the height,
            // for example 618 for theme4.
            if (isSquare) {
                if (theme.equals("theme4")) {
                    imageWidth = imageWidth - AppNavigation.dpToPx(
                        BelritoApplication.instance,
                        4
                    ) * 4
                }
            } else {
                imageWidth = imageHeight
            }
            // The pager height is set from imageWidth, not imageHeight, so after the adjustment
            // above it is the final width for square shapes and the computed height for others.
            layoutParams.height = imageWidth
            pagerIndicator?.setSelectedDotColor(AppNavigation.getThemeColor())
            pagerIndicator?.setDotColor(context.resources.getColor(R.color.grey_300))

            // Add to cart button color setting
            if (ProfileStore.getSettings(Realm.getDefaultInstance()).isQuickAddEnabled() == true) {
                quickAddToCartText.visibility = View.VISIBLE
                quickAddToCartView.visibility = View.INVISIBLE
            } else {
                quickAddToCartText.visibility = View.GONE
                quickAddToCartView.visibility = View.GONE
            }
            quickAddToCartText.setTextColor(AppNavigation.getThemeColor())
            AppNavigation.tintDrawable(
                context,
                quickAddToCartText.background,
                AppNavigation.getThemeColor(),
                1
            )
            AppNavigation.applyButtonStyle(quickAddToCartText, AppNavigation.getButtonStyle())
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                context,
                quickAddToCartText,
                context,
                0.075f
            )
            // The listener gets both adapter and holder, so it can reach the bound product when
            // tapped.
            quickAddToCartText.setOnClickListener(QuickAddToCartClickListener(this@Theme4ItemListAdapter, this))

            itemView.findViewById<View>(R.id.layout)
            titleView = itemView.findViewById(R.id.itemTitleTv)
            minPriceView = itemView.findViewById(R.id.minPriceTv)
            maxPriceView = itemView.findViewById(R.id.maxPriceTv)
            stockView = itemView.findViewById(R.id.stockTv)
            vendorView = itemView.findViewById(R.id.vendorTv)
            // Vendor visibility is fixed when the holder is created, using the value read in the
            // adapter's init.
            if (showVendor) vendorView.visibility =
                View.VISIBLE else vendorView.visibility = View.GONE
            val horizontalPadding: Int = AppNavigation.dpToPx(context, 12)
            val verticalPadding: Int = AppNavigation.dpToPx(context, 4)
            stockView.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                context,
                titleView,
                context
            )
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                context,
                minPriceView,
                context
            )
            FontHelper.applyFont(
                FontWeight.BOLD,
                context,
                maxPriceView,
                context
            )
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                context,
                vendorView,
                context
            )
            FontHelper.applyFont(
                FontWeight.DEFAULT,
                context,
                stockView,
                context
            )
            // Starts visible; onBindViewHolder hides it when the product has no min price.
            minPriceView.visibility = View.VISIBLE
            itemView.setOnClickListener(this)
            favoriteView = itemView.findViewById(R.id.favoriteLv)
            // The favorite tap goes to ItemClickListener2 with this adapter and holder, apart from
            // the card's own onClick.
            favoriteView.setOnClickListener(ItemClickListener2(this@Theme4ItemListAdapter, this, 1))
        }

        override fun onClick(view: View) {
            // The Realm instance opened for the cart lookup is closed by use once the query
            // returns.
            if (Realm.getDefaultInstance().use { ProfileStore.findProductInCart(it, product!!.getProductId()) } != null
            ) {
                // When the product is found in the cart, the selection is tracked and the detail
                // screen opens directly with the product id and position 0.
                AnalyticsEvents.getInstance().trackSelectItem(product, source)
                AnalyticsTracker.getInstance().trackItemClick(source, product!!)
                val intent = Intent(
                    context,
                    AppNavigation.getActivityClass("productDetail", true)
                )
                intent.putExtra("productId", product!!.getProductId())
                intent.putExtra("position", 0)
                context.startActivity(intent)
            } else {
                // Otherwise the loading dialog is shown before the asynchronous fetch starts, and
                // ProductFetchCallback receives that dialog with the adapter and holder.
                val dialog: AlertDialog = AppNavigation.createLoadingDialog(context)
                dialog.show()
                AppDataSync.loadProductById(
                    GraphId(
                        product!!.getProductId()
                    ),
                    ProductFetchCallback(this@Theme4ItemListAdapter, dialog, this)
                )
            }
        }
    }

    companion object {
        val viewType = 0
    }

    /**
     * Runs after the field declarations above and before any holder exists, so holders can read
     * showVendor. The !! throws if the vendor setting is null.
     */
    init {
        this.showStock = ProfileStore.getSettings(Realm.getDefaultInstance()).isInventoryVisible()
        this.showVendor = ProfileStore.getSettings(Realm.getDefaultInstance()).isVendorVisible()!!
    }
}
