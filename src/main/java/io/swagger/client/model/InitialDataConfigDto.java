/*
 * The top-level initial data reply. Gson fills the app config, markets, menus, shop and theme
 * configs, categories and social media in one pass, each under its own key. Getters return the
 * stored references.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class InitialDataConfigDto {
    /**
     * Nested DTO. Its own fields are filled in the same deserialization pass.
     */
    @SerializedName("applicationConfig")
    private ApplicationConfigInitialDataDto applicationConfig;

    @SerializedName("markets")
    private List<MarketDto> markets;

    @SerializedName("menus")
    private List<MenuDtoV2> menus;

    @SerializedName("shopConfig")
    private ShopConfigDTO shopConfig;

    @SerializedName("themeConfig")
    private ThemeConfigDTO themeConfig;

    @SerializedName("categories")
    private List<CategoryDto> categories;

    @SerializedName("socialMedia")
    private SocialMediaDto socialMedia;

    /**
     * The letter getters are a, c, d, f and g. The last two getters use get-names.
     */
    public ApplicationConfigInitialDataDto a() {
        return applicationConfig;
    }

    public List<MarketDto> c() {
        return markets;
    }

    public List<MenuDtoV2> d() {
        return menus;
    }

    public ShopConfigDTO f() {
        return shopConfig;
    }

    public ThemeConfigDTO g() {
        return themeConfig;
    }

    public List<CategoryDto> getCategories() {
        return categories;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }
}
