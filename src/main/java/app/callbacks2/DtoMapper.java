/*
 * Static converters copy fields from backend DTOs, and from a plain checkout map, into new app
 * models, and build the authentication request DTO. Each call returns a fresh object and keeps no
 * state. One ShopConfigDTO feeds both toShopInfo and toLocaleInfo, stamped with the same
 * caller-supplied appId. Nullable Boolean flags count null as false.
 */
package app.callbacks2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.CheckoutConfig;
import app.model.LocaleInfo;
import app.model.Market;
import app.model.MenuItem;
import app.model.ShopInfo;
import app.model.ThemeConfig;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.MarketDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * Turns the backend's DTOs into the app's stored models, and the app's values into request DTOs.
 */
public class DtoMapper {

    public static AuthenticateDto toAuthenticateDto(String apiKey, AuthenticateDto.EnvironmentEnum environment, String deviceId) {
        AuthenticateDto dto = new AuthenticateDto();
        dto.setApiKey(apiKey);
        dto.setEnvironment(environment);
        dto.setDeviceId(deviceId);
        return dto;
    }

    public static MenuItem toMenuItem(MenuDtoV2 dto) {
        MenuItem item = new MenuItem();
        item.setId(dto.getId());
        item.setTitle(dto.getTitle());
        // The null check keeps a DTO without a type from throwing on getValue(); the type is then
        // stored as null.
        item.setType(dto.A() != null ? dto.A().getValue() : null);
        item.setShortCode(dto.getValue());
        // A null sequence becomes 0 rather than failing on unboxing, so a DTO with no sequence
        // gets 0.
        item.setSequence(dto.getSequence() != null ? dto.getSequence() : 0);
        return item;
    }

    public static CheckoutConfig toCheckoutConfig(Map<String, Object> checkout) {
        CheckoutConfig config = new CheckoutConfig();
        config.setScrollSelector((String) checkout.get("scrollSelector"));
        // Only a real Boolean true turns routing on: a missing key, null, false or the string
        // "true" all give false, and a non-String scrollSelector would throw ClassCastException.
        config.setRoutingEnabled(Boolean.TRUE.equals(checkout.get("routingEnabled")));
        return config;
    }

    public static ShopInfo toShopInfo(ShopConfigDTO shop, String appId) {
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setAppId(appId);
        shopInfo.setShopName(shop.getShopName());
        shopInfo.setWebUrl(shop.h());
        shopInfo.setShopDomain(shop.getShopDomain());
        shopInfo.setStorefrontToken(shop.getStorefrontAccessToken());
        return shopInfo;
    }

    public static ThemeConfig toThemeConfig(ThemeConfigDTO theme) {
        ThemeConfig config = new ThemeConfig();
        // Boolean.TRUE.equals maps both null and false to false, so a theme that omits
        // quantityHidden stores false; the same rule covers the other flags.
        config.setQuantityHidden(Boolean.TRUE.equals(theme.getQuantityHidden()));
        config.setPageServicesEnabled(Boolean.TRUE.equals(theme.getPageServicesEnabled()));
        config.setBrazilApp(Boolean.TRUE.equals(theme.getBrazilApp()));
        config.setVariantSelectorType(theme.getVariantSelectorType() != null ? theme.getVariantSelectorType().getValue() : null);
        config.setRecommendedProductsEnabled(Boolean.TRUE.equals(theme.getRecommendedProductsEnabled()));
        config.setProductTabsConfig(theme.getProductTabsConfig());
        return config;
    }

    public static LocaleInfo toLocaleInfo(ShopConfigDTO shop, String appId) {
        LocaleInfo localeInfo = new LocaleInfo();
        localeInfo.setAppId(appId);
        localeInfo.setDefaultLanguage(shop.getLanguageCode());
        localeInfo.setCurrencyCode(shop.getCurrencyCode());
        return localeInfo;
    }

    public static List<Market> toMarkets(List<MarketDto> dtos) {
        List<Market> markets = new ArrayList<>();
        // A null list gives an empty, not null, result; input order is kept, and a null primary
        // counts as false.
        if (dtos != null) {
            for (MarketDto dto : dtos) {
                Market market = new Market();
                market.setId(dto.getId());
                market.setName(dto.getName());
                market.setCurrencyCode(dto.getCurrencyCode());
                market.setPrimary(Boolean.TRUE.equals(dto.getPrimary()));
                markets.add(market);
            }
        }
        return markets;
    }
}
