/*
 * Stores the theme's product screen settings as one Realm record with no primary key: switches for
 * hiding quantity, page services, brazilApp and recommended products, a variant selector type
 * string, and a linked ProductTabsConfig holding the screen's tabs.
 */
package app.model;

import io.realm.RealmObject;

/**
 * The theme's settings for the product screen.
 */
public class ThemeConfig extends RealmObject {
    /**
     * The flags are primitive booleans, so any flag missing from the stored record reads as false.
     */
    private boolean quantityHidden;
    private boolean pageServicesEnabled;
    /**
     * Link to a separate ProductTabsConfig record; it may be null when no tabs were stored, so
     * check it before reading its tabs.
     */
    private ProductTabsConfig productTabsConfig;
    private boolean brazilApp;
    private String variantSelectorType;
    private boolean recommendedProductsEnabled;

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public void setQuantityHidden(boolean quantityHidden) {
        this.quantityHidden = quantityHidden;
    }

    public boolean isPageServicesEnabled() {
        return pageServicesEnabled;
    }

    public void setPageServicesEnabled(boolean pageServicesEnabled) {
        this.pageServicesEnabled = pageServicesEnabled;
    }

    public ProductTabsConfig getProductTabsConfig() {
        return productTabsConfig;
    }

    public void setProductTabsConfig(ProductTabsConfig productTabsConfig) {
        this.productTabsConfig = productTabsConfig;
    }

    public boolean isBrazilApp() {
        return brazilApp;
    }

    public void setBrazilApp(boolean brazilApp) {
        this.brazilApp = brazilApp;
    }

    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public void setVariantSelectorType(String variantSelectorType) {
        this.variantSelectorType = variantSelectorType;
    }

    public boolean isRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    public void setRecommendedProductsEnabled(boolean recommendedProductsEnabled) {
        this.recommendedProductsEnabled = recommendedProductsEnabled;
    }
}
