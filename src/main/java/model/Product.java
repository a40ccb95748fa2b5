/*
 * Stores a product as a Realm object keyed by productId: identity fields, display texts, prices
 * both as numbers and as preformatted text, stock and favourite flags, and lists of tags,
 * collections, images, options, variants, metafields and media. Apart from getPriceAmount, every
 * method is a plain getter or setter, so nothing recomputes formattedPrice or minPrice when price
 * changes. FeatureFlags.matchesSizeChart reads tags, collections, vendor, productType, id and
 * handle from it.
 */
package model;

import app.model.KeyValueEntry;
import com.belrito.base.model.Media;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Storefront product as the app stores it, keyed by its product id.
 */
public class Product extends RealmObject {
    /**
     * productId is the Realm primary key, so there is one stored row per productId; id is a
     * separate field with no uniqueness, and it is id (with handle) that size-chart PRODUCT
     * conditions compare.
     */
    @PrimaryKey
    private String productId;
    private String id;
    private String title;
    private String handle;
    private String productType;
    private String vendor;
    private String imageUrl;
    private String deepLink;
    private String webUrl;
    /**
     * Boxed prices may be null; getPriceAmount turns a null price into 0.0, but compareAtPrice and
     * salePrice have no such helper.
     */
    private Double price;
    private Double compareAtPrice;
    private Double salePrice;
    private String currencyCode;
    /**
     * Preformatted texts stored alongside the numbers; the setters do not keep them in step with
     * price or compareAtPrice.
     */
    private String formattedPrice;
    private String formattedCompareAtPrice;
    /**
     * Minimum and maximum prices are held as text, not numbers, so comparing them needs parsing
     * first.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * Primitive flags default to false for a product never given a value.
     */
    private boolean inStock;
    private boolean favorite;
    /**
     * Tag and collection lists are matched case-sensitively by FeatureFlags.matchesSizeChart; a
     * null list there counts as no match.
     */
    private RealmList<String> tags;
    private RealmList<String> categories;
    private RealmList<String> collections;
    private RealmList<String> images;
    private RealmList<ProductOption> variantTypes;
    /**
     * Linked variant rows, each keyed by its own id.
     */
    private RealmList<Variant> variants;
    private RealmList<KeyValueEntry> metafields;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public void setCompareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getFormattedCompareAtPrice() {
        return formattedCompareAtPrice;
    }

    public void setFormattedCompareAtPrice(String formattedCompareAtPrice) {
        this.formattedCompareAtPrice = formattedCompareAtPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    public RealmList<String> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<String> categories) {
        this.categories = categories;
    }

    public RealmList<String> getCollections() {
        return collections;
    }

    public void setCollections(RealmList<String> collections) {
        this.collections = collections;
    }

    public RealmList<String> getImages() {
        return images;
    }

    public void setImages(RealmList<String> images) {
        this.images = images;
    }

    public RealmList<ProductOption> getVariantTypes() {
        return variantTypes;
    }

    public void setVariantTypes(RealmList<ProductOption> variantTypes) {
        this.variantTypes = variantTypes;
    }

    public RealmList<Variant> getVariants() {
        return variants;
    }

    public void setVariants(RealmList<Variant> variants) {
        this.variants = variants;
    }

    public RealmList<KeyValueEntry> getMetafields() {
        return metafields;
    }

    public void setMetafields(RealmList<KeyValueEntry> metafields) {
        this.metafields = metafields;
    }

    public double getPriceAmount() {
        // Unboxes price, mapping null to 0.0: a product with no price and one priced 0.0 both give
        // 0.0, for example null gives 0.0 and 19.99 gives 19.99; use getPrice to tell them apart.
        return price == null ? 0.0 : price;
    }

    /**
     * Declared after the accessors but stored like the fields above.
     */
    private String descriptionHtml;

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    /**
     * Media items linked to the product, kept apart from the images string list.
     */
    private RealmList<Media> mediaList;

    public RealmList<Media> getMediaList() {
        return mediaList;
    }

    public void setMediaList(RealmList<Media> mediaList) {
        this.mediaList = mediaList;
    }
}
