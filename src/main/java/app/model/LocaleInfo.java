/*
 * Stores an app's language settings as one Realm record keyed by app id: a default language, a
 * translation switch and a currency code, each behind a plain getter and setter.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app's language settings.
 */
public class LocaleInfo extends RealmObject {
    /**
     * Primary key, so there is one record per app id.
     */
    @PrimaryKey
    private String appId;
    private String defaultLanguage;
    /**
     * Boxed, so it can be null when never set; unboxing that null throws NullPointerException.
     */
    private Boolean translationEnabled;
    private String currencyCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public Boolean getTranslationEnabled() {
        return translationEnabled;
    }

    public void setTranslationEnabled(Boolean translationEnabled) {
        this.translationEnabled = translationEnabled;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
