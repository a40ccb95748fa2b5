/*
 * Unit tests that build ProductCondition objects from config JSON with Gson, then check the button
 * label and the condition message derived from them.
 */
package app.product;

import static org.junit.Assert.assertEquals;

import app.model.KeyValueEntry;
import com.google.gson.Gson;
import io.realm.RealmList;
import model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The button and message rules of a customisable product's condition, as the config JSON gives them. */
@RunWith(RobolectricTestRunner.class)
public class ProductConditionTest {
    /**
     * Gson maps the JSON keys onto ProductCondition's fields, so the keys used in these tests must
     * match those fields.
     */
    private static ProductCondition parse(String json) {
        return new Gson().fromJson(json, ProductCondition.class);
    }

    @Test
    public void buttonIsRelabelledUnlessHidden() {
        String label = "\"buttonLabel\":[{\"en\":\"Customise\",\"de\":\"Gestalten\"}]";
        // The label list holds one map per entry, with a text per language. With no hideButton,
        // the English text "Customise" is returned.
        assertEquals("Customise", parse("{" + label + "}").getButtonText());
        // hideButton true overrides the label, so the default "Add to basket" is returned instead.
        assertEquals("Add to basket", parse("{\"hideButton\":true," + label + "}").getButtonText());
    }

    @Test
    public void productMetafieldMessageTakesItsLabelOnlyUnderTheCondition() {
        // A messageValue of type PRODUCT names the metafield key lead_time. The message uses the
        // product's metafield value, not the "soon" given here.
        ProductCondition condition = parse("{\"messageLabel\":[{\"en\":\"Ships in \"}],"
                + "\"messageValue\":{\"type\":\"PRODUCT\",\"key\":\"lead_time\",\"value\":\"soon\"}}");
        Product product = new Product();
        KeyValueEntry leadTime = new KeyValueEntry();
        leadTime.setKey("lead_time");
        leadTime.setValue("3 days");
        product.setMetafields(new RealmList<>(leadTime));

        // With the flag true, the label is prefixed: "Ships in " + "3 days". With false, only the
        // metafield value is returned.
        assertEquals("Ships in 3 days", condition.getMessage(product, null, true));
        assertEquals("3 days", condition.getMessage(product, null, false));
    }
}
