/*
 * Holds a product's display condition as deserialized by Gson from the keys named on each field;
 * the default values stay when a key is missing because the class has a no-argument constructor.
 * getButtonText and getMessage build localized strings through localizeLabel, which picks the
 * entry for the app's current language and falls back to English. getMessage can take its text
 * from a metafield on the product or on the variant matching the selected options, chosen by the
 * message value's type.
 */
package app.product

import android.text.TextUtils
import app.callbacks2.AppNavigation
import app.conditions.Condition
import app.model.MessageValue
import app.model.OrderInfo
import model.Product
import app.res.R
import app.ui.StringUtils
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.belrito.BelritoApplication
import io.realm.RealmList
import java.io.Serializable

class ProductCondition : Serializable {
    @SerializedName("hasCondition")
    private var hasCondition = false

    @SerializedName("conditionType")
    private var conditionType: String? = null

    @SerializedName("hideButton")
    private var hideButton = false

    @SerializedName("hideMessage")
    private var hideMessage = false

    @SerializedName("buttonLabel")
    private var buttonLabel: ArrayList<Any>? = null

    @SerializedName("messageLabel")
    private var messageLabel: ArrayList<Any>? = null

    @SerializedName("messageValue")
    private var messageValue: MessageValue? = null

    @SerializedName("conditions")
    private var conditions: ArrayList<Condition>? = null

    @SerializedName("disableInteraction")
    private var disableInteraction = false

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("isEnabled")
    private var isEnabled = true

    fun getButtonText(): String? {
        // A hidden or missing label yields the default add-to-basket string, but a label with no
        // usable entries yields "".
        return if (!hideButton && buttonLabel != null) {
            localizeLabel(buttonLabel)
        } else BelritoApplication.instance.resources
            .getString(R.string.product_detail_button_title_add_basket)
    }

    fun getButtonLabel(): ArrayList<Any>? {
        return buttonLabel
    }

    fun getConditionType(): String? {
        return conditionType
    }

    fun getConditions(): ArrayList<Condition>? {
        return conditions
    }

    val isDisableInteraction: Boolean
        get() = disableInteraction

    fun shouldHideMessage(isCondition: Boolean): Boolean {
        // Outside a condition the message label is always hidden.
        return if (isCondition) {
            hideMessage
        } else {
            true
        }
    }

    /**
     * Returns the current-language text of the first entry that has one; otherwise the last "en"
     * text seen, or "" for a null or empty list. With [{"en":"Buy","de":"Kaufen"}], German gives
     * "Kaufen" and French gives "Buy".
     */
    fun localizeLabel(label: ArrayList<Any>?): String? {
        var buttonTitle = ""
        if (label != null && label.size >= 1) {
            for (l in label) {
                // Gson builds LinkedTreeMap for untyped JSON objects, while other maps arrive as
                // LinkedHashMap; both branches read the same keys.
                if (l is LinkedTreeMap<*, *>) {
                    if (l["en"] != null) {
                        // A non-string "en" value throws ClassCastException at this cast.
                        buttonTitle = l["en"] as String
                    }
                    if (l[AppNavigation.getLocale().language] != null) {
                        return l[AppNavigation.getLocale().language] as String?
                    }
                } else if (l is LinkedHashMap<*, *>) {
                    if (l["en"] != null) {
                        buttonTitle = l["en"] as String
                    }
                    if (l[AppNavigation.getLocale().language] != null) {
                        return l[AppNavigation.getLocale().language] as String?
                    }
                }
            }
        }
        return buttonTitle
    }

    fun getMessage(product: Product, selectedOptions: RealmList<OrderInfo>?, isCondition: Boolean): String? {
        // With no message value there is nothing to show, so the result is "".
        if (messageValue == null) {
            return ""
        } else {
            var message = if (messageValue!!.value != null) messageValue!!.value else ""
            // Only a non-empty value gets the localized label joined to it, and only when the
            // label is shown and present.
            if (!TextUtils.isEmpty(message)) {
                message = StringUtils.appendBoth(
                    StringBuilder(),
                    if (!shouldHideMessage(isCondition) && messageLabel != null) localizeLabel(
                        messageLabel
                    ) else "", message
                )
            }
            //handle product metafield condition
            if ("PRODUCT" == messageValue!!.type) {
                // The first metafield whose key equals the message key wins, and its value follows
                // the label; a metafield with a null key throws.
                for (metafield in product.metafields) {
                    if (metafield.key!! == messageValue!!.key) {
                        return StringBuilder().append(
                            if (shouldHideMessage(isCondition)) "" else if (messageLabel != null) localizeLabel(
                                messageLabel
                            ) else ""
                        ).append(metafield.value).toString()
                    }
                }
            } else {
                //handle variant metafield condition
                if (selectedOptions != null && !selectedOptions.isEmpty()) {
                    // only the first variant whose options contain all selected options is checked
                    val variant = product.variants.firstOrNull { it.selectedOptions.containsAll(selectedOptions) }
                    if (variant != null) {
                        for (metafield in variant.metafields) {
                            if (metafield.key!! == messageValue!!.key) {
                                return StringBuilder().append(
                                    if (shouldHideMessage(isCondition)) "" else if (messageLabel != null) localizeLabel(
                                        messageLabel
                                    ) else ""
                                ).append(metafield.value).toString()
                            }
                        }
                    }
                }
            }
            // Reached when no metafield matches, giving the value with its label joined as above.
            return message
        }
    }

    fun getMessageValue(): MessageValue? {
        return messageValue
    }

    fun getType(): String? {
        return type
    }
}
