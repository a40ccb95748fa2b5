/*
 * Gson model of the app's theme settings: menu placement, theme name, how variants are picked, the
 * quantityHidden, pageServicesEnabled, brazilApp and recommendedProductsEnabled flags, and a
 * product tabs configuration. Enum fields take their JSON strings through the serialized name on
 * each constant. The theme is the one field with a setter, O(String), and is read back by L(); t()
 * returns the menu type.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ThemeConfigDTO {
    public enum MenuTypeEnum {
        /**
         * LEFT_MENU and BOTTOM_MENU are the only accepted strings; any other leaves menuType null,
         * and a switch over a null enum throws NullPointerException.
         */
        @SerializedName("LEFT_MENU")
        LEFT_MENU("LEFT_MENU"),

        @SerializedName("BOTTOM_MENU")
        BOTTOM_MENU("BOTTOM_MENU");

        private final String value;

        MenuTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Returns the same text as the serialized name, e.g. "DROPDOWN" for DROPDOWN.
            return String.valueOf(value);
        }
    }

    public enum VariantSelectorTypeEnum {
        @SerializedName("BLOCK")
        BLOCK("BLOCK"),

        @SerializedName("DROPDOWN")
        DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("menuType")
    private MenuTypeEnum menuType;

    @SerializedName("theme")
    private String theme;

    @SerializedName("variantSelectorType")
    private VariantSelectorTypeEnum variantSelectorType;

    /**
     * The four flags are boxed Booleans, null when absent; unboxing one in a condition throws
     * NullPointerException.
     */
    @SerializedName("quantityHidden")
    private Boolean quantityHidden;

    @SerializedName("pageServicesEnabled")
    private Boolean pageServicesEnabled;

    @SerializedName("brazilApp")
    private Boolean brazilApp;

    @SerializedName("recommendedProductsEnabled")
    private Boolean recommendedProductsEnabled;

    /**
     * Referenced by its fully qualified name from another package; Gson builds it from the nested
     * JSON object.
     */
    @SerializedName("productTabsConfig")
    private app.model.ProductTabsConfig productTabsConfig;

    public MenuTypeEnum t() {
        return menuType;
    }

    public String L() {
        return theme;
    }

    /**
     * Changes only this instance; the other settings stay as deserialized.
     */
    public void O(String theme) {
        this.theme = theme;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    public Boolean getQuantityHidden() {
        return quantityHidden;
    }

    public Boolean getPageServicesEnabled() {
        return pageServicesEnabled;
    }

    public Boolean getBrazilApp() {
        return brazilApp;
    }

    public Boolean getRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    public app.model.ProductTabsConfig getProductTabsConfig() {
        return productTabsConfig;
    }
}
