/*
 * Shows one product's detail screen. It reads the "productId" extra, loads that product from the
 * local Realm store and closes the screen when no product is found. Otherwise it fills the image
 * pager, prices, instalments, variant selector, size chart, description or page-service tabs, and
 * the recommended and recently viewed lists. onCreate does all of this in a fixed order and hands
 * the price, stock and cart views to a CommonVariant before the variant selector is built.
 * EventBus handlers react to media selection, variant selection, quick add and video playback, and
 * videoLauncher seeks the current page's player after fullscreen video. onResume sends a product
 * view to each enabled analytics integration, while onPause, onStop and onDestroy pause or release
 * the WebView and the pager's players.
 */
package com.belrito.theme4.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.FontApplier
import klaviyo.KlaviyoEvents
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.branch.CurrencyCode
import branch.StandardEventType
import branch.TrackedBranchEvent

import cart.QuickAddEvent

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import app.callbacks2.ProductJsonParser
import com.appsflyer.AppsFlyerLib
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.GsonBuilder
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.Media
import com.belrito.base.util.ActivityFunction
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCartButton
import com.belrito.base.view.ShopneyFavoriteView

import converters.DateTimeTypes

import core.VariantTypeLoader

import detail.DetailScrollListener
import detail.KiwiSizeChartCallback
import detail.MinusClickListener
import detail.PlusClickListener
import detail.ReviewSummaryListener
import detail.SummaryLayoutListener

import org.greenrobot.eventbus.EventBus

import eventclient.EventClient

import events.CartUpdatedEvent
import events.HideIndicatorEvent
import events.MediaSelectedEvent
import events.VariantDeselectedEvent
import events.VariantSelectedEvent
import app.events.MediaPlaybackEvent

import graph.TabPageResultHandler

import graphsupport.GraphId

import handlers.SizeChartClickListener

import com.bumptech.glide.load.engine.DiskCacheStrategy

import imageloader.ImageLoader

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO

import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import klaviyo.KlaviyoClient
import klaviyo.KlaviyoProduct

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import model.EanInfo
import model.FontType
import model.FeatureFlags
import model.Product
import model.SizeChartListToken
import model.SummaryState
import model.Variant

import network.PageLoader
import network.RecommendationQuery
import app.shopify.ShopifyQueryHandler
import network.ReviewCallback

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import queries.TabPageQuery

import refs.BooleanHolder
import refs.ObjectHolder

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

import sizechart.SizeChart

import storefront.AppState

import app.ui.TextAppendUtils
import support.KiwiResponseListener
import support.PageServicesCompleteListener
import support.PagesLoadedListener
import support.RecommendationsListener
import support.TabPagesLoadedListener

import app.res.R


import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import app.callbacks2.AnalyticsTracker
import app.callbacks2.AppNavigation
import util.ProductImageHelper
import app.callbacks2.ProfileStore

import volleysupport.KiwiErrorListener

/**
 * Most view fields below are filled by findViewById in onCreate and are then used with !!. That
 * only holds once onCreate has got past the product check, because a missing product returns
 * before most of them are set.
 */
@ActivityFunction
class Theme4ProductDetailActivity
    : BaseProductDetailActivity ( ) {


    var viewPager : ViewPager? = null
    var pagerIndicator : ScrollingPagerIndicator? = null
    // Taken from the "productId" intent extra. It is used both for the Realm lookup and, after
    // numeric extraction, as the key for the review summary request.
    var productId : String? = null
    var webView : WebView? = null
    // Stays null when the Realm lookup finds nothing. onCreate then finishes and returns, while
    // onResume still checks for null before tracking.
    var product : Product? = null
    lateinit var infoTabs : LinearLayout
    var imageRoot : FrameLayout? = null
    var variantLayout : FrameLayout? = null
    var variantBg : ViewGroup? = null
    // Set by VariantSelectedEvent and cleared by VariantDeselectedEvent. Selecting a variant also
    // switches the instalment display to that variant's price.
    var selectedVariant : Variant? = null
    lateinit var detailScroll : NestedScrollView
    lateinit var addToCartAnimation : LottieAnimationView
    var summaryLayout : ViewGroup? = null
    var favoriteView : ShopneyFavoriteView? = null
    var toolbarAlphaView : View? = null
    var shareLayout : View? = null
    var pendingState : SummaryState? = null
    var relatedProductsRecycler: RecyclerView? = null
    lateinit var recommendedAdapter: RecommendedProductsAdapter
    lateinit var recommendedTitle: BelritoTextView
    lateinit var noRecommendedView: View
    // Only its hasEan flag is used. The flag becomes true when at least one variant has a
    // non-empty barcode, and it is copied into commonVariant.
    lateinit var variantInfo: EanInfo
    lateinit var instalmentLayout: LinearLayout
    var instalmentTitle: BelritoTextView? = null
    var instalmentImage: ImageView? = null
    var variantQuantityText: BelritoTextView? = null
    var variantQuantityImage: ImageView? = null
    // Owns the video players shown in the pager. They are paused in onPause and onStop and
    // released in onDestroy.
    var imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    // Registered near the end of onCreate and launched by the MediaPlaybackEvent handler to open
    // fullscreen video.
    lateinit var videoLauncher: ActivityResultLauncher<Intent>

    lateinit var priceLayout : LinearLayout
    lateinit var cartParentLayout : LinearLayout

    var commonVariant: CommonVariant? = null
    var price: BelritoTextView? = null
    var salePrice: BelritoTextView? = null
    var unitPrice: BelritoTextView? = null
    var productName: BelritoTextView? = null
    var quantityText: BelritoTextView? = null
    var addToCartText: BelritoTextView? = null
    var amountText: BelritoTextView? = null
    var vendorText: BelritoTextView? = null
    var plusButton: ImageView? = null
    var minusButton: ImageView? = null
    var cartButton: ShopneyCartButton? = null
    var animationImage: ImageView? = null
    // Request code checked in onActivityResult. A RESULT_OK result with this code moves the pager
    // back to the page reported in "lastPosition".
    var mediaRequestCode = 1

    var switchPrices = false

    /**
     * Flag to hide the quantity layout from the page.
     */
    var hideQuantity: Boolean

    /**
     * Class constructor - Initialise member variables.
     */
    init {
        // Runs during construction, before onCreate, so the theme config's quantity setting is
        // fixed for the life of this activity.
        hideQuantity = ProfileStore.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden()
    }

    /**
     * Method to display the size chart section for the particular selected product.
     * @param sizeChartLayout View.                         Size chart layout view which needs to be displayed.
     * @param kiwiSize SizeChart.                           SizeChart object which contains the size chart details.
     */
    fun showSizeChart(sizeChartLayout: ViewGroup, kiwiSize: SizeChart) {
        // Both views are looked up on the activity, not inside sizeChartLayout, so the layout must
        // contain views with these ids.
        val sizeChartTv = findViewById<BelritoTextView>(R.id.sizeChartTv)
        val sizeChartIv = findViewById<ImageView>(R.id.sizeChartIv)
        // With no image URL the image view is removed from layout, and the chart is then offered
        // through its link text alone.
        if (!TextUtils.isEmpty(kiwiSize.getImageUrl())) {
            ImageLoader.with(this).load(kiwiSize.getImageUrl()).into(sizeChartIv)
        } else {
            sizeChartIv.visibility = View.GONE
        }
        sizeChartTv.applyFont(
            this,
            AppNavigation.getFont(
                this,
                FontType.DEFAULT.toString()
            )
        )
        // OR-ing the flag adds the underline and keeps any paint flags already set, such as
        // antialiasing.
        sizeChartTv.setPaintFlags(sizeChartTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        sizeChartLayout.visibility = View.VISIBLE
        // When the chart has no link text, the text from the layout resource stays in place.
        if (!TextUtils.isEmpty(kiwiSize.getLinkText())) {
            sizeChartTv.text = kiwiSize.getLinkText()
        }
        // A click on the whole section, not just the text, opens the chart through
        // SizeChartClickListener, which gets this chart and the constant 2.
        sizeChartLayout.setOnClickListener(SizeChartClickListener(this, kiwiSize, 2))
    }

    // Handles two request codes. Code 1 (mediaRequestCode) restores the pager page, and code 700
    // resets the quantity shown to "1". Both act only on RESULT_OK, and any other result is
    // ignored after super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == mediaRequestCode && resultCode == RESULT_OK) {
            // A RESULT_OK result for this code is expected to carry data. A missing "lastPosition"
            // falls back to page 0.
            val lastPosition = data!!.getIntExtra("lastPosition", 0)
            // The page change is posted to run 100 ms later rather than set directly, on a Handler
            // bound to the thread that delivers the result.
            Handler().postDelayed({ viewPager!!.currentItem = lastPosition },100)
        } else if (requestCode == 700 && resultCode == RESULT_OK) {
            amountText!!.text = "1"
        }
    }

    @SuppressLint("ResourceType") public override fun onCreate(savedInstanceState : Bundle ?) {

        // Sets the slide-in transition before super.onCreate. onPause sets the reverse pair for
        // leaving the screen.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
        super.onCreate(savedInstanceState)

        // The color resource is read as a string and passed in that form to setStatusBarColor.
        AppNavigation.setStatusBarColor(
            this,
            resources.getString(R.color.base_white)
        )
        setContentView(R.layout.activity_product_detail_theme4)
        // May be null when the extra is missing. The Realm lookup below then decides whether the
        // screen stays open.
        productId = intent.getStringExtra("productId")

        relatedProductsRecycler = findViewById<RecyclerView>(R.id.relatedProductsRecycler)
        imageRoot = findViewById(R.id.imageRootLy)
        recommendedTitle = findViewById(R.id.recommendedProductsRecyclerTitle)
        FontApplier.apply(FontType.DEFAULT, this, recommendedTitle, this)
        recommendedTitle.text = AppNavigation.formatTitle(resources.getString(R.string.recommended_products_title))
        val llm = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL, false)
        // The recommended list is shown as a two-column grid.
        val manager = GridLayoutManager(
            this, 2)
        // The adapter receives the recommendedProducts list object itself. That field is
        // initialised during construction, so it already holds an empty list here.
        recommendedAdapter = RecommendedProductsAdapter(
            this, recommendedProducts)
        noRecommendedView = findViewById(R.id.noRecommendedView)
        relatedProductsRecycler!!.layoutManager = manager
        relatedProductsRecycler!!.adapter = recommendedAdapter


        vendorText = findViewById(R.id.vendorTv)
        FontApplier.apply(
            FontType.DEFAULT,
            this,
            vendorText,
            this
        )
        val addToCartRootLayout = findViewById<View>(R.id.addToCartRootLy)
        val toolbarLayout : ViewGroup = findViewById(R.id.toolbarLy)
        val shareLbl = findViewById<BelritoTextView>(R.id.shareLbl)
        FontApplier.apply(
            FontType.DEFAULT,
            this,
            shareLbl,
            this
        )
        addToCartAnimation = findViewById(R.id.addToCartAnimation)
        favoriteView = findViewById(R.id.favoriteLv)
        price = findViewById(R.id.price)
        instalmentLayout = findViewById(R.id.instalment_layout)
        instalmentTitle = findViewById(R.id.instalment_title)
        instalmentImage = findViewById(R.id.instalment_image)
        // The favorite toggle plays the "favorite.json" Lottie animation.
        favoriteView!!.setAnimation("favorite.json")
        salePrice = findViewById(R.id.salePrice)
        unitPrice = findViewById(R.id.unitPrice)
        summaryLayout = findViewById(R.id.summaryLy)
        shareLayout = findViewById((R.id.shareLy))

        val quantityLayout : ViewGroup = findViewById(R.id.quantityRoot)

        // The theme flag read in init removes both the quantity controls and their divider.
        if (hideQuantity) {
            quantityLayout.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }

        productName = findViewById(R.id.product_name)
        val shareBtn = findViewById<ImageView>(R.id.share)
        animationImage = findViewById(R.id.animationImage)
        val backButton = findViewById<FrameLayout>(R.id.backBtn)
        val menuButton = findViewById<FrameLayout>(R.id.menu_button)
        viewPager = findViewById(R.id.image_pager)
        pagerIndicator = findViewById(R.id.titles)
        addToCartText = findViewById(R.id.addtoCart)
        quantityText = findViewById(R.id.quantity_tv)
        amountText = findViewById(R.id.amount)
        FontApplier.apply(FontType.MEDIUM, this, amountText, this)
        plusButton = findViewById(R.id.plus)
        minusButton = findViewById(R.id.minus)
        cartButton = findViewById(R.id.cart_button)
        infoTabs = findViewById(R.id.product_info_tabs)
        variantLayout = findViewById(R.id.variant_layout)
        variantBg = findViewById(R.id.variant_bg)
        detailScroll = findViewById(R.id.detail_scroll)

        priceLayout = findViewById(R.id.priceLayout)
        cartParentLayout = findViewById(R.id.cartParentLayout)

        FontApplier.apply(FontType.MEDIUM, this, productName, this)
        FontApplier.apply(FontType.DEFAULT, this, quantityText, this)
        FontApplier.apply(FontType.BOLD, this, salePrice, this)
        FontApplier.apply(FontType.DEFAULT, this, unitPrice, this)
        FontApplier.apply(FontType.DEFAULT, this, price, this)
        // The add-to-cart label takes the theme's accent color and default font, with letter
        // spacing 0.125 em.
        addToCartText!!.setTextColor(AppNavigation.getAccentColor())
        addToCartText!!.applyFont(
            this, AppNavigation.getFont(
                this, FontType.DEFAULT.toString()
            )
        )
        addToCartText!!.setSpacing(0.125f)
        favoriteView!!.setOnClickListener { v: View? -> favoriteBtnClicked() }
        shareLayout!!.setOnClickListener { v: View? -> shareBtnClicked() }

        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener { v: View? -> finish() }

        toolbarAlphaView = findViewById(R.id.toolbarAlphaView)
        // The toolbar overlay starts fully transparent. The scroll listener registered next
        // receives this activity and the scroll events of detailScroll.
        toolbarAlphaView!!.alpha = 0f

        detailScroll.getViewTreeObserver().addOnScrollChangedListener(DetailScrollListener(this))
        cartButton!!.setDefaultTintColor()

        // Review star rating
        val number = findViewById<TextView>(R.id.comment_number)
        val ratingBarLL = findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        val ratingBarRB = findViewById<MaterialRatingBar>(R.id.rating)

        // The rating row starts hidden and shows "(0)" with zero stars. Only the review summary
        // callback, which is handed these same three views, gets a chance to change them.
        ratingBarLL.visibility = View.GONE

        // The bar is display-only. A step of 0.1 lets an average such as 4.3 be drawn without
        // being rounded to a half or whole star.
        ratingBarRB.setIsIndicator(true)
        ratingBarRB.setActivated(false)
        ratingBarRB.setStepSize(0.1f)

        number.text = "(0)"
        ratingBarRB.rating = 0f

        if ((FeatureFlags.isEnabled("review"))) {
            // The backend keys reviews by the numeric Shopify product id, not the global id.
            val shopifyAppId = productId?.let { AppNavigation.extractNumericId(GraphId(it)).toString() }
            val callback = ReviewSummaryListener(this, ratingBarLL, number, ratingBarRB)
            // Any exception while building or sending the review request is swallowed, and the
            // rating row keeps its hidden default.
            try {
                val apiClient = BelritoApplication.instance.apiClient
                val apiInstance = IntegrationEndpointsApi(
                    apiClient
                )
                apiInstance.apiClient.basePath = BelritoApplication.instance.apiBasePath
                // A fresh UUID is sent as the request-id header and also given to ReviewCallback,
                // so the request and its callback carry the same id.
                val uuid = UUID.randomUUID().toString()
                apiInstance.apiClient.addDefaultHeader("x-shopney-request-id", uuid)
                apiInstance.getReviewSummaryAsync(shopifyAppId, ReviewCallback(shopifyAppId, uuid, callback))
            } catch (e: Exception) {
            }
        }

        //Get the product from db
        product = ProfileStore.findProduct(Realm.getDefaultInstance(), productId)

        // A missing product closes the screen; nothing below runs.
        if (product == null) {
            finish()
            return
        } else {
            // The description WebView is created in code and kept in webView, so onPause, onResume
            // and onDestroy can manage it. It is then passed either to the page services listener
            // or to setupDescription.
            val descriptionWebView = WebView(this)
            webView = descriptionWebView
            val descriptionProduct = product!!
            // With page services on, the description tabs are finished only through
            // pageServicesOnComplete. The two BooleanHolder flags are shared by every listener
            // below. Each loading branch marks its own flag when it has nothing to fetch and calls
            // onComplete only if the other flag is already true.
            if (ProfileStore.getThemeConfig(Realm.getDefaultInstance()).isPageServicesEnabled()) {
                // Adds 8 dp of bottom padding under the tab area on this path only.
                infoTabs.setPadding(0, 0, 0, AppNavigation.dpToPx(this, 8))
                val pageServicesOnComplete = PageServicesCompleteListener(this, descriptionProduct, descriptionWebView, infoTabs)
                val pagesLoaded = BooleanHolder()
                val tabsLoaded = BooleanHolder()

                // Pages referenced by the product tabs that are not cached yet
                val pageIds = ArrayList<String>()
                // The theme config is read again inside the loop instead of reusing tabsConfig.
                // The list is walked only when the config and its tab list are present and
                // non-empty.
                val tabsConfig = ProfileStore.getThemeConfig(Realm.getDefaultInstance()).getProductTabsConfig()
                if (tabsConfig?.getTabs() != null) {
                    val tabs = tabsConfig.getTabs()!!
                    if (!tabs.isEmpty()) {
                        val tabList = ProfileStore.getThemeConfig(Realm.getDefaultInstance()).getProductTabsConfig()?.getTabs()
                        if (tabList != null) {
                            for (tab in tabList) {
                                if ("PAGEID" == tab.getType()) {
                                    val source = tab.getSource()!!
                                    val pageId = "gid://shopify/Page/" + source.getPageId()
                                    if (ProfileStore.getPage(pageId) == null) {
                                        pageIds.add(pageId)
                                    }
                                    continue
                                }
                                // A "PAGEREF_METAFIELD" tab looks up its page id in the product
                                // metafield named by the source's namespace and key. An empty
                                // value or an already cached page queues nothing. Other tab types
                                // are skipped.
                                if ("PAGEREF_METAFIELD" == tab.getType()) {
                                    val namespace = tab.getSource()!!.getNamespace()!!
                                    val key = tab.getSource()!!.getKey()!!
                                    val pageId = getMetafieldValue(descriptionProduct, namespace, key)
                                    if (!TextUtils.isEmpty(pageId) && ProfileStore.getPage(pageId) == null) {
                                        pageIds.add(pageId)
                                    }
                                }
                            }
                        }
                    }
                }
                // Pages are fetched in one batch. The listener gets both flags, so whichever
                // loading path finishes second can trigger completion.
                if (!pageIds.isEmpty()) {
                    PageLoader.loadPages(pageIds, PagesLoadedListener(this, pagesLoaded, tabsLoaded, pageServicesOnComplete))
                } else {
                    // Example with nothing to fetch on either side: this sets pagesLoaded while
                    // tabsLoaded is still false, so nothing fires yet. The tab branch below then
                    // sets tabsLoaded, sees pagesLoaded is true and calls onComplete(true) exactly
                    // once.
                    pagesLoaded.value = true
                    if (tabsLoaded.value) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }

                // Tab contents named by "__tab" tags that are not cached yet
                val tabHandles = ArrayList<String>()
                // Only tags that contain both "__tab" and ":" name a tab page, and the handle is
                // the text after the first colon. For example, "__tab:shipping" gives "shipping",
                // and "x__tab:a:b" gives "a".
                for (tag in descriptionProduct.getTags()) {
                    if (tag!!.contains("__tab") && tag.contains(":")) {
                        val handle = tag.split(":")[1]
                        if (ProfileStore.getTabPage(handle) == null) {
                            tabHandles.add(handle)
                        }
                    }
                }
                if (!tabHandles.isEmpty()) {
                    // One shared AtomicInteger countdown starts at the number of missing handles,
                    // for example 3 for three tabs. It is given to every per-handle listener
                    // together with both flags.
                    val remainingTabs = ObjectHolder<AtomicInteger>()
                    remainingTabs.value = AtomicInteger(tabHandles.size)
                    // Each handle gets its own query, enqueued asynchronously with its own
                    // listener. The query order does not decide which response arrives first.
                    for (handle in tabHandles) {
                        val tabListener = TabPagesLoadedListener(this, remainingTabs, tabsLoaded, pagesLoaded, pageServicesOnComplete)
                        val query = AppState.query(AppNavigation.getContextDirective(), TabPageQuery(handle))
                        val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
                        call.enqueue(TabPageResultHandler(tabListener, 1))
                    }
                } else {
                    tabsLoaded.value = true
                    if (pagesLoaded.value) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }
            } else {
                // Without page services, the description is built directly into the WebView and
                // the tab area, with no waiting.
                setupDescription(descriptionProduct, descriptionWebView, infoTabs)
            }
            // The first instalment display uses the product's own price and currency.
            // onVariantSelectEvent later redraws it with the selected variant's price.
            setupInstalments(instalmentLayout, product!!.getPriceAmount(), product!!.getCurrencyCode(), instalmentTitle, instalmentImage)

            val variants = product!!.getVariants()
            //true if at least one of the variants has an ean
            variantInfo = EanInfo()
            val isBrazilApp = ProfileStore.getThemeConfig(Realm.getDefaultInstance()).isBrazilApp()
            // Only the barcode check matters for variantInfo: any variant with a non-empty barcode
            // sets hasEan.
            for (variant in variants) {
                if (variant.getQuantityAvailable() != null) {
                    val quantity = variant.getQuantityAvailable().toInt()
                }

                if (!TextUtils.isEmpty(variant.getBarcode())) {
                    variantInfo.hasEan = true
                }
            }

            //Variant Stock
            val variantStockLayout = findViewById<ViewGroup>(R.id.variant_quantity_layout)
            val noVariantStockLayout = findViewById<ViewGroup>(R.id.no_variant_stock_layout)

            // Because && binds tighter than ||, this reads as: (exactly one variant whose first
            // selected option value is empty) or hasOnlyDefaultVariant. A product with one variant
            // whose option value is "" therefore uses the no-variant stock layout. The same test
            // is repeated for commonVariant.stockLayout and for hiding the selector, and all three
            // copies must stay identical.
            if (product!!.getVariants().size == 1 &&
                product!!.getVariants()[0].getSelectedOptions() != null &&
                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) ||
                AppNavigation.hasOnlyDefaultVariant(product)) {
                noVariantStockLayout.visibility = View.VISIBLE
                variantQuantityText = noVariantStockLayout
                    .findViewById(R.id.variantQuantityTv)
                variantQuantityImage = noVariantStockLayout
                    .findViewById(R.id.variantQuantityIv)
            } else {
                variantStockLayout.visibility = View.VISIBLE
                variantQuantityText = variantStockLayout
                    .findViewById(R.id.variantQuantityTv)
                variantQuantityImage = variantStockLayout
                    .findViewById(R.id.variantQuantityIv)
            }

            // The font is applied after the choice, to whichever of the two quantity text views
            // was picked.
            FontApplier.apply(
                FontType.DEFAULT,
                this,
                variantQuantityText,
                this)
            if (!TextUtils.isEmpty(product!!.getTitle())) {
                productName!!.text = product!!.getTitle()
            }
            // When a compare-at price exists, it is shown struck through with the sale price in
            // pink. Without one, the old price is removed, and the sale price is aligned to the
            // start and shown in grey.
            if (!TextUtils.isEmpty(product!!.getFormattedCompareAtPrice())) {
                price!!.visibility = View.VISIBLE
                price!!.text = product!!.getFormattedCompareAtPrice()
                price!!.setPaintFlags(price!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                salePrice!!.setTextColor(resources.getColor(R.color.base_dark_pink))
            } else {
                price!!.visibility = View.GONE
                salePrice!!.gravity = Gravity.START
                salePrice!!.setTextColor(resources.getColor(R.color.grey_800))
            }

            // An empty formatted price removes the sale price view, even when a compare-at price
            // is still shown.
            if (!TextUtils.isEmpty(product!!.getFormattedPrice())) {
                salePrice!!.visibility = View.VISIBLE
                salePrice!!.text = product!!.getFormattedPrice()
            } else {
                salePrice!!.visibility = View.GONE
            }

            favoriteView!!.setFavorite(product!!.isFavorite())

            // Page margin is added only when the product has more than one image, because a single
            // page has no neighbours to separate.
            if (product!!.getImages() != null && product!!.getImages().size > 1) {
                viewPager!!.pageMargin = AppNavigation.dpToPx(this, 10)
            }

            // Tints the login and notify-me button background drawables with the theme's primary
            // and accent colors.
            AppNavigation.tintDrawable(
                resources.getDrawable(R.drawable.login_button_bg),
                AppNavigation.getPrimaryColor()
            )

            AppNavigation.tintDrawable(
                resources.getDrawable(R.drawable.notify_me_button_bg),
                AppNavigation.getAccentColor()
            )

            // Every view reference is assigned before the selector is built below. CommonVariant
            // therefore has them when refreshVariantSelection or setupDropdownVariants runs.
            commonVariant = CommonVariant(getActivityContext(), product!!)
            commonVariant!!.addToCartText = this.addToCartText
            commonVariant!!.salePriceText = this.salePrice
            commonVariant!!.unitPriceText = this.unitPrice
            commonVariant!!.priceText = this.price
            commonVariant!!.variantQuantityText = this.variantQuantityText
            commonVariant!!.variantQuantityImage = this.variantQuantityImage
            commonVariant!!.vendorText = this.vendorText
            commonVariant!!.hasEan = variantInfo.hasEan

            if (product!!.getVariants().size == 1 &&
                product!!.getVariants()[0].getSelectedOptions() != null &&
                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) ||
                AppNavigation.hasOnlyDefaultVariant(product)) {
                // Points commonVariant at the same stock layout that was made visible above, using
                // the same condition.
                commonVariant!!.stockLayout = findViewById(R.id.no_variant_stock_layout)
            } else {
                commonVariant!!.stockLayout = findViewById(R.id.variant_quantity_layout)
            }

            val selector = commonVariant!!
            val rootVariantLayout = variantLayout!!
            val selectorType = ProfileStore.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()!!
            // The BLOCK selector uses style "type1". It builds a vertical container that starts
            // with a divider and adds one inflated row per variant type, each holding a horizontal
            // RecyclerView. Any other selector type falls back to dropdowns.
            if (selectorType == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.getValue()) {
                selector.variantSelectorStyle = "type1"
                val variantTypesLayout = LinearLayout(selector.context)
                variantTypesLayout.orientation = LinearLayout.VERTICAL
                variantTypesLayout.gravity = Gravity.CENTER
                val divider = LayoutInflater.from(selector.context).inflate(R.layout.layout_divider, variantTypesLayout, false)
                rootVariantLayout.addView(variantTypesLayout)
                variantTypesLayout.addView(divider)
                for (variantType in selector.product.getVariantTypes()) {
                    val variantTypeLayout = LayoutInflater.from(selector.context)
                        .inflate(R.layout.item_variant_type_1, variantTypesLayout, false) as LinearLayout
                    val variantTypeTitle = variantTypeLayout.findViewById<BelritoTextView>(R.id.variantTypeTv)
                    val selectorContext = selector.context
                    variantTypeTitle.applyFont(selectorContext, AppNavigation.getFont(selectorContext, FontType.DEFAULT.toString()))
                    variantTypeTitle.text = variantType!!.getName()
                    val variantInfoRv = variantTypeLayout.findViewById<RecyclerView>(R.id.variantInfoRv)
                    variantInfoRv.layoutManager = LinearLayoutManager(selector.context, LinearLayoutManager.HORIZONTAL, false)
                    // Each row's recycler is filled by a VariantTypeLoader posted 200 ms later on
                    // the main looper. refreshVariantSelection below therefore runs before any of
                    // these loaders.
                    Handler(Looper.getMainLooper()).postDelayed(
                        VariantTypeLoader(variantInfoRv, selector, variantType, variantTypesLayout, variantTypeLayout), 200)
                }
                selector.refreshVariantSelection()
                val stockLayout = selector.stockLayout
                // Spacing depends on stock visibility. A hidden stock layout gives the variant
                // area 20 dp of bottom padding, and a visible one gets 20 dp of top padding
                // instead.
                if (stockLayout != null && stockLayout.visibility != View.VISIBLE) {
                    rootVariantLayout.setPadding(rootVariantLayout.paddingLeft, rootVariantLayout.paddingTop,
                        rootVariantLayout.paddingRight, AppNavigation.dpToPx(selector.context, 20))
                } else {
                    val visibleStockLayout = selector.stockLayout
                    if (visibleStockLayout != null && visibleStockLayout.visibility == View.VISIBLE) {
                        val stockGroup = selector.stockLayout as ViewGroup
                        stockGroup.setPadding(stockGroup.paddingLeft, AppNavigation.dpToPx(selector.context, 20),
                            stockGroup.paddingRight, stockGroup.paddingBottom)
                    }
                }
            } else {
                selector.setupDropdownVariants(rootVariantLayout)
            }

            // The cart and price layouts are handed over only after the selector has been built.
            commonVariant!!.cartParentLayout = cartParentLayout
            commonVariant!!.priceLayout = priceLayout
            // The plus and minus listeners receive this activity rather than the amount view.
            plusButton!!.setOnClickListener(PlusClickListener(this))

            minusButton!!.setOnClickListener(MinusClickListener(this))

            if (product!!.getVariants().size == 1 &&
                product!!.getVariants()[0].getSelectedOptions() != null &&
                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                    TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) ||
                    AppNavigation.hasOnlyDefaultVariant(product)) {
                // When the variant selector is hidden, the size chart is hidden with it, so size
                // charts appear only for products with real options.
                variantLayout!!.visibility = View.GONE
                findViewById<View>(R.id.sizeChartLy).visibility = View.GONE
            } else {
                variantLayout!!.visibility = View.VISIBLE
                val sizeChartLayout = findViewById<ViewGroup>(R.id.sizeChartLy)
                // The "sizechart" integration setting "sizeCharts" holds a JSON list of charts. It
                // is parsed with Gson, with a Joda DateTime adapter registered, and a parse error
                // leaves kiwiSizes null.
                if (FeatureFlags.isEnabled("sizechart")) {
                    val product = product
                    var kiwiSize: SizeChart? = null
                    // This check excludes the single-variant, empty-first-option case again.
                    // Unlike the outer condition, it does not consult hasOnlyDefaultVariant.
                    if (product != null && !(product.getVariants() != null
                                && product.getVariants().size == 1
                                && product.getVariants()[0].getSelectedOptions() != null
                                && product.getVariants()[0].getSelectedOptions().size > 0
                                && TextUtils.isEmpty(product.getVariants()[0].getSelectedOptions()[0].getValue()))) {
                        //Find the size chart for the product
                        val sizeChartValue = FeatureFlags.getIntegrationSetting(
                            "sizechart",
                            "sizeCharts")
                        if (!TextUtils.isEmpty(sizeChartValue)) {
                            var kiwiSizes: ArrayList<SizeChart>? = null
                            try {
                                val listType = SizeChartListToken().type
                                val gsonBuilder = GsonBuilder()
                                gsonBuilder.registerTypeAdapter(DateTimeTypes.DATE_TIME_TYPE, DateTimeConverter())
                                val gson = gsonBuilder.create()
                                kiwiSizes = gson.fromJson<ArrayList<SizeChart>>(sizeChartValue, listType)
                            } catch (ex: Exception) {
                                // an unreadable size chart setting leaves the size chart hidden
                            }

                            if (kiwiSizes != null && kiwiSizes.size != 0) {
                                // With the "kiwi" provider, the first chart is used whatever its
                                // conditions. Otherwise the first chart whose condition matches
                                // the product wins. For example, with charts [A: tag x, B: type y]
                                // and a product of type y without tag x, B is chosen, and with no
                                // match the chart stays null.
                                kiwiSize = if (FeatureFlags.isSizeChartProvider("kiwi")) {
                                    kiwiSizes[0]
                                } else {
                                    var chosenSize: SizeChart? = null
                                    for (size in kiwiSizes) {
                                        //Discover which size to be displayed
                                        if (
                                            FeatureFlags.matchesSizeChart(
                                                product,
                                                null,
                                                size.getConditionType(),
                                                size.getConditionValue())) {
                                            chosenSize = size
                                            break
                                        }

                                    }
                                    chosenSize
                                }
                            }
                        }
                    }
                    // With no chart chosen, the section is hidden and its click listener removed.
                    if (kiwiSize == null) {
                        sizeChartLayout.visibility = View.GONE
                        sizeChartLayout.setOnClickListener(null)
                    } else if (FeatureFlags.isSizeChartProvider("kiwi")) {
                        // For the "kiwi" provider, the chart URL is rebuilt from the shop domain,
                        // joined collections and tags, numeric product id, vendor, type and
                        // source. It is stored on the chart, and the chart is fetched with a
                        // Volley GET whose callback receives the layout and the chart.
                        val kiwiProduct = this.product!!
                        val kiwiEndPoint = "https://app.kiwisizing.com/size"
                        val kiwiUrl: String =
                            Uri.parse(kiwiEndPoint).buildUpon()
                            .appendQueryParameter(
                                "shop",
                                    ProfileStore.getStore(Realm.getDefaultInstance())
                                    .getShopDomain()
                            )
                            .appendQueryParameter("collections", joinForQuery(kiwiProduct.getCollections()))
                            .appendQueryParameter(
                                "tags",
                                joinForQuery(kiwiProduct.getTags())
                            )
                            .appendQueryParameter(
                                "product", AppNavigation.extractNumericId(GraphId(kiwiProduct.getId())).toString()
                            )
                            .appendQueryParameter("vendor", kiwiProduct.getVendor())
                            .appendQueryParameter("type", kiwiProduct.getProductType())
                            .appendQueryParameter("source", "shopney")
                            .build().toString()
                        kiwiSize.setUrl(kiwiUrl)
                        val callback = KiwiSizeChartCallback(this, sizeChartLayout, kiwiSize)
                        val url = kiwiSize.getUrl()
                        val stringRequest: Request<String> = StringRequest(
                            Request.Method.GET,
                            url,
                            KiwiResponseListener(callback),
                            KiwiErrorListener(callback)
                        )
                        // 30 s timeout, one retry and a backoff multiplier of 1. Volley adds
                        // timeout × multiplier on retry, so the single retry waits up to 60 s.
                        stringRequest.retryPolicy =
                            DefaultRetryPolicy(30000, 1, 1f)

                        // add the request object to the queue to be executed
                        if (requestQueue == null) {
                            requestQueue = ProductJsonParser.getRequestQueue()
                        }
                        requestQueue?.add(stringRequest)
                        } else {
                        // For other providers, the parsed chart is shown at once, with no network
                        // request.
                        showSizeChart(sizeChartLayout, kiwiSize)
                    }
                } else {
                    sizeChartLayout.visibility = View.GONE
                }
            }

            addToCartText!!.setOnClickListener { v: View? -> addToCart() }
            // Sizes the image area for this product before the pager adapter is attached.
            ProductImageHelper.adjustImageRoot(product, imageRoot, false, 1f)
            imagePagerAdapter = ProductDetailImagePagerAdapter(this, product!!)
            viewPager!!.adapter = imagePagerAdapter
            // The indicator is attached after the adapter is set, so it can read the page count.
            pagerIndicator!!.attachToPager(viewPager!!)

        }

        // Registered even after the product setup above. SummaryLayoutListener receives this
        // activity on each global layout of the summary area.
        summaryLayout!!.getViewTreeObserver().addOnGlobalLayoutListener(SummaryLayoutListener(this))
        // A missing product has returned above, so this second null check never calls finish().
        if (product == null) {
            finish()
        } else if (ProfileStore.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled()) {
            if (product != null && product!!.getId() != null) {
                //Suggested Products
                val graphId = GraphId(product!!.getId())
                val callback = RecommendationsListener(this, 1)
                val query = AppState.query(AppNavigation.getContextDirective(), RecommendationQuery(graphId, 1))
                val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
                call.enqueue(ShopifyQueryHandler(query, callback, 1))
            } else {
                findViewById<View>(R.id.recommendedLy).visibility = View.GONE
                findViewById<View>(R.id.recommendedDividerView).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.recommendedLy).visibility = View.GONE
            findViewById<View>(R.id.recommendedDividerView).visibility = View.GONE
        }

        //Recently Viewed
        if (ProfileStore.getSettings(Realm.getDefaultInstance()).isRecentlyViewedEnabled()) {
            // Recently viewed products are read before this product is added below, so the current
            // product appears in the list only on later detail screens.
            val products = BelritoApplication.instance.getRecentlyViewedProducts()
            if (products.size > 0) {
                val recentlyViewedRecycler =
                    findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
                recentlyViewedRecycler.layoutManager = GridLayoutManager(
                    this, 2)
                val recentlyViewedLbl =
                    findViewById<BelritoTextView>(
                        R.id.recentlyViewedRecyclerTitle
                    )
                FontApplier.apply(FontType.DEFAULT, this, recentlyViewedLbl, this)
                recentlyViewedLbl.text = AppNavigation.formatTitle(resources.getString(R.string.recently_viewed_title))
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.VISIBLE
                recentlyViewedRecycler.visibility = View.VISIBLE
                // A copy is made, so removing the current product does not change the
                // application's stored list.
                val recentlyViewedProducts = ArrayList(
                    products
                )

                // Removes the first element equal to this product. If the list held only this
                // product, it becomes empty and the title is hidden.
                recentlyViewedProducts.remove(product)
                if (recentlyViewedProducts.size > 0) {
                    recentlyViewedLbl.visibility = View.VISIBLE
                } else {
                    recentlyViewedLbl.visibility = View.GONE
                }
                // At most 20 products are shown. For example, 25 remaining products become the
                // first 20.
                val visibleProductResults: ArrayList<Product> = if (recentlyViewedProducts.size > 20) {
                    ArrayList(recentlyViewedProducts.subList(
                        0, 20
                    ))
                } else {
                    recentlyViewedProducts
                }
                val recentlyViewedAdapter =
                    RecommendedProductsAdapter(
                        this, visibleProductResults
                    )
                recentlyViewedRecycler.adapter = recentlyViewedAdapter
            } else {
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
                findViewById<View>(R.id.recentlyDivider).visibility = View.GONE
                findViewById<View>(R.id.recentlyDividerView).visibility =
                    View.GONE
            }
        } else {
            findViewById<View>(R.id.recentlyViewedLy).visibility =
                View.GONE
            findViewById<View>(R.id.recentlyDivider).visibility = View.GONE
            findViewById<View>(R.id.recentlyDividerView).visibility = View.GONE
        }
        // Records this product after the lists above have been built.
        BelritoApplication.instance.addRecentlyViewedProduct(product)

        // With the "animation" extra, the main image is loaded into the overlay with a cross-fade
        // and no disk cache. The pager starts at 0.1 alpha and is set back to fully opaque 800 ms
        // later.
        if(intent.getBooleanExtra("animation",false)){
            val imageRequest = ImageLoader.with(this).load(product!!.getImageUrl())
            imageRequest.diskCacheStrategy = DiskCacheStrategy.NONE
            imageRequest.transition(DrawableTransitionOptions.withCrossFade())
            imageRequest.into(animationImage)
            viewPager!!.alpha = 0.1f
            getHandler().postDelayed({ viewPager!!.alpha = 1f }, 800)
        } else {
            animationImage!!.visibility = View.GONE
        }

        // Result from the fullscreen video screen. Only results carrying data are handled, and
        // their "media_position" (default 0) is applied to the player on the pager page currently
        // shown.
        videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if(result.data != null) {
                val pager = viewPager!!
                // find the page view that shows the current item
                var currentChild: View? = null
                try {
                    val currentItem = pager.currentItem
                    val childCount = pager.childCount
                    // ViewPager keeps a child's page index in a non-public LayoutParams field, so
                    // reflection reads it. Decor children such as indicators are skipped, and the
                    // first child whose index equals currentItem is used.
                    for (i in 0 until childCount) {
                        val child = pager.getChildAt(i)
                        val params = child.layoutParams as ViewPager.LayoutParams
                        val positionField = params.javaClass.getDeclaredField("position")
                        positionField.isAccessible = true
                        val position = positionField.get(params) as Int
                        if (!params.isDecor && currentItem == position) {
                            currentChild = child
                            break
                        }
                    }
                } catch (e: NoSuchFieldException) {
                    currentChild = null
                } catch (e: IllegalArgumentException) {
                    currentChild = null
                } catch (e: IllegalAccessException) {
                    currentChild = null
                }
                val player = (currentChild as RelativeLayout)
                    .findViewById<PlayerView>(R.id.video_player).player as ExoPlayer?
                if(player != null) {
                    // A missing "media_position" seeks to 0.
                    player.seekTo(result.data!!.getLongExtra("media_position", 0))
                }
            }
        }

    }

    // The WebView is destroyed and cleared before super.onDestroy. Every player the pager adapter
    // created is released, and null entries are skipped.
    public override fun onDestroy() {
        if (webView != null) {
            webView!!.destroy()
            webView = null
        }

        if (favoriteView != null) {
            favoriteView = null
        }
        if(imagePagerAdapter != null) {
            if(imagePagerAdapter!!.players != null && imagePagerAdapter!!.players.size > 0) {
                for (player in imagePagerAdapter!!.players) {
                    player?.release()
                }
            }
        }
        super.onDestroy()
    }

    // Selects the pager page whose media URL matches the event's URL with any query string
    // removed. For example, "img.jpg?v=2" matches "img.jpg?width=100". Nothing happens when no
    // media matches or the adapter does not exist yet.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectedEvent) {

        if (!TextUtils.isEmpty(event.url)) {
            if (imagePagerAdapter != null) {

                var mediaFileList: RealmList<Media>?
                mediaFileList = imagePagerAdapter!!.mediaList
                val mediaUrl = event.url
                var position: Int? = null;

                if (mediaFileList != null && mediaUrl != null) {

                    val noParamMediaUrl = mediaUrl.split("?")[0]

                    for (media in mediaFileList) {
                        if (media.getUrl() != null) {
                            val noParamSizeUrl = media.getUrl()!!.split("?")[0]
                            if (noParamMediaUrl == noParamSizeUrl) {
                                // indexOf returns the first element equal to this media, which is
                                // the page shown for it.
                                position = mediaFileList.indexOf(media);
                                break;
                            }
                        }
                    }
                }
                if(position != null) {
                    viewPager!!.currentItem = position;
                }

            }
        }
    }

    // Hides the page indicator.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideIndicatorEvent?) {
        pagerIndicator!!.visibility = View.GONE
    }

    // The WebView and all pager videos are paused before super.onPause. The reverse slide
    // transition is set after super.onPause.
    override fun onPause() {
        if (webView != null) {
            webView!!.onPause()
        }
        if(imagePagerAdapter != null) {
            imagePagerAdapter!!.pausePlayers()
        }
        super.onPause()
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
    }

    // Runs on every resume, including a return from fullscreen video, so each return sends another
    // product view to every enabled analytics integration.
    public override fun onResume() {
        super.onResume()

        if (webView != null) {
            webView!!.onResume()
        }

        AnalyticsTracker.getInstance()

        val product = product

        if (product != null) {

            //Firebase
            AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.ScreenName.PRODUCT_DETAIL.toString() + "/" + product.getTitle())
            val screenManager = AnalyticsTracker.getInstance()
            val screenView = screenManager.screenViewEvent
            screenView.setScreenName(product.getTitle())
            screenManager.sendScreenView(screenView)

            //Facebook
            val facebookManager = AnalyticsTracker.getInstance()
            val contentId = product.getId()
            product.getTitle()
            val currencyCode = product.getCurrencyCode()
            val productPrice: Double? = product.getPrice()
            // Facebook logging needs the flag and a non-empty app id. A null price is logged as
            // 0.0.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", contentId)
                bundle.putString("fb_currency", currencyCode)
                val value = productPrice ?: 0.0
                facebookManager.facebookLogger.logger.logEvent("fb_mobile_content_view", value, bundle)
            }

            //Klaviyo
            if (FeatureFlags.isKlaviyoEnabled()) {
                KlaviyoEvents.send("Product Viewed", KlaviyoClient.toJson(KlaviyoProduct(product)),
                    "https://a.klaviyo.com/client/events/?company_id=")
            }

            if (FeatureFlags.isEventTriggerEnabled()) {
                // A discount means a compare-at price that is non-null and non-zero. In that case
                // "price" carries the compare-at price and "discountedPrice" the current price.
                // For example, compare-at 50 and price 40 give price 50 and discountedPrice 40.
                // Compare-at 0 gives price 40 and discountedPrice null.
                val hasDiscount = product.getCompareAtPrice() != null && product.getCompareAtPrice().toDouble() != 0.0
                val tracker = EventClient.getClientHolder()
                val trackedId = product.getId()
                val trackedPrice: Double = if (hasDiscount) product.getCompareAtPrice() else product.getPrice()
                val discountedPrice: Double? = if (hasDiscount) product.getPrice() else null
                val trackedCurrency = product.getCurrencyCode()
                val eventData = HashMap<String, Any?>()
                eventData["entity"] = "products"
                eventData["id"] = trackedId
                eventData["variant"] = null
                eventData["price"] = trackedPrice
                eventData["discountedPrice"] = discountedPrice
                eventData["currency"] = trackedCurrency
                eventData["supplierId"] = null
                eventData["path"] = null
                (tracker.delegate as EventClient).track("productDetail", eventData)
            }

            //Adjust
            val adjustManager = AnalyticsTracker.getInstance()
            val adjustEnabled = FeatureFlags.isAdjustEnabled()
            val emptyValue = ""
            if (adjustEnabled) {
                val hasDiscount = product.getCompareAtPrice() != null && product.getCompareAtPrice().toDouble() != 0.0
                // An Adjust event is sent only when the token map exists, and it uses the
                // "product_view" token. Both callback and partner parameters get the same pricing
                // as the event tracker, as strings, with "" for no discount.
                if (adjustManager.adjustTokens != null) {
                    val event = AdjustEvent(adjustManager.adjustTokens["product_view"])
                    val adjustProductId = product.getId()
                    event.addCallbackParameter("productId", adjustProductId)
                    event.addPartnerParameter("productId", adjustProductId)
                    val shownPrice: Double? = if (hasDiscount) product.getCompareAtPrice() else product.getPrice()
                    val priceText = shownPrice.toString()
                    event.addCallbackParameter("price", priceText)
                    event.addPartnerParameter("price", priceText)
                    val discountedText: String
                    if (hasDiscount) {
                        val discounted: Double? = product.getPrice()
                        discountedText = discounted.toString()
                    } else {
                        discountedText = ""
                    }
                    event.addCallbackParameter("discountedPrice", discountedText)
                    event.addPartnerParameter("discountedPrice", discountedText)
                    val adjustCurrency = product.getCurrencyCode()
                    event.addCallbackParameter("currency", adjustCurrency)
                    event.addPartnerParameter("currency", adjustCurrency)
                    Adjust.trackEvent(event)
                }
            }

            //Branch.io
            if (FeatureFlags.isBranchEnabled()) {
                // Branch gets the same price pair in its metadata. The event revenue is the
                // compare-at price when discounted and otherwise the current price, and the
                // currency code is turned into a CurrencyCode constant by name.
                val hasDiscount = product.getCompareAtPrice() != null && product.getCompareAtPrice().toDouble() != 0.0
                val branchObject = BranchUniversalObject()
                branchObject.i = "PRODUCT VIEW"
                branchObject.a = product.getId()
                branchObject.indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC
                branchObject.localIndexMode = branchObject.indexMode
                val metadata = ContentMetadata()
                metadata.C["productId"] = product.getId()
                val shownPrice: Double? = if (hasDiscount) product.getCompareAtPrice() else product.getPrice()
                metadata.C["price"] = shownPrice.toString()
                val discounted: Double? = product.getPrice()
                metadata.C["discountedPrice"] = if (hasDiscount) discounted.toString() else emptyValue
                metadata.C["currency"] = product.getCurrencyCode()
                branchObject.l = metadata
                val revenue = (if (hasDiscount) product.getCompareAtPrice() else product.getPrice()).toDouble()
                val currency = CurrencyCode.valueOf(product.getCurrencyCode())
                val branchEvent = TrackedBranchEvent(StandardEventType.VIEW_ITEM)
                Collections.addAll(branchEvent.contentItems, branchObject)
                branchEvent.setRevenue(revenue)
                branchEvent.setCurrency(currency)
                branchEvent.setDescription("PRODUCT VIEW")
                branchEvent.log(BelritoApplication.instance.applicationContext)
            }

            //AppsFlyer
            AnalyticsTracker.getInstance()
            // Only non-null product fields are added to the AppsFlyer content view values.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                val eventValues = HashMap<String, Any>()
                if (product.getId() != null) {
                    eventValues["af_content_id"] = product.getId()
                }
                if (product.getTitle() != null) {
                    eventValues["af_content"] = product.getTitle()
                }
                if (product.getPrice() != null) {
                    eventValues["af_price"] = product.getPrice()
                }
                if (product.getCurrencyCode() != null) {
                    eventValues["af_currency"] = product.getCurrencyCode()
                }
                if (product.getProductType() != null) {
                    eventValues["af_content_type"] = product.getProductType()
                }
                AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.applicationContext, "af_content_view", eventValues)
            }

            //GA4
            val gaManager = AnalyticsTracker.getInstance()
            // GA4 view_item uses the product's price amount as value, and a single item with
            // quantity 1 at that price.
            if (FeatureFlags.isGa4Enabled()) {
                val bundle = Bundle()
                bundle.putString("currency", product.getCurrencyCode())
                bundle.putDouble("value", product.getPriceAmount())
                bundle.putParcelable("items",
                    gaManager.createFirebaseItem(product.getId(), product.getTitle(), 1, product.getPriceAmount()))
                gaManager.firebaseAnalytics.a.zza("view_item", bundle)
            }
        }
    }

    // Players are paused again on stop, in case playback resumed after onPause.
    override fun onStop() {
        if(imagePagerAdapter != null) {
            imagePagerAdapter!!.pausePlayers()
        }
        super.onStop()
    }

    /**
     * Receiver to the product variant deselect event.
     * @param event VariantDeselectedEvent.           Event sent when the product variant is deselected.
     */
    @Subscribe
    fun onVariantDeselectEvent(event: VariantDeselectedEvent?) {
        // Clears the selection. The instalment display keeps showing the last variant's values.
        selectedVariant = null
    }

    /**
     * Receiver to the product variant select event.
     * @param event VariantSelectedEvent.             VariantSelectedEvent object which contains the product variant object.
     */
    @Subscribe
    fun onVariantSelectEvent(event: VariantSelectedEvent) {

        // The event is expected to carry a variant. Its price and currency replace the instalment
        // display.
        selectedVariant = event.variant
        setupInstalments(instalmentLayout, selectedVariant!!.getPriceAmount(), selectedVariant!!.getCurrencyCode(), instalmentTitle, instalmentImage);

        if (selectedVariant!!.getSku() != null) {
            val quantityStockValue = BelritoApplication.instance.getBasketQuantities()[selectedVariant!!.getId()] as Int?
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickAddEvent?) {
        // Quick add puts the first variant in the cart with quantity 1, then posts
        // CartUpdatedEvent so subscribers can refresh. Nothing happens when no product was loaded.
        if (product != null) {
            BelritoApplication.instance.setCartQuantity(product!!.getVariants()[0].getId(), 1)
            EventBus.getDefault().post(CartUpdatedEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaPlaybackEvent) {
        // Passes the tapped media and its playback position to the fullscreen screen. The result
        // comes back through videoLauncher, which seeks the player on the current page.
        val vidIntent = Intent(getActivityContext(), VideoFullscreenActivity::class.java)
        vidIntent.putExtra("media", event.media)
        vidIntent.putExtra("media_position", event.position)
        videoLauncher.launch(vidIntent)
    }

    //Recommended Products
    var recommendedProducts: ArrayList<Product> = ArrayList<Product>()

    // DEFAULT_POSITION is 0 and is exposed to Java as a static field through @JvmField.
    companion object {
        @JvmField
        val DEFAULT_POSITION = 0
    }
}
