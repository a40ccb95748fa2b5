package app.extras;

import android.os.Bundle;
import android.util.ArrayMap;

import java.io.Serializable;
import java.util.Map;

/**
 * The extras of a screen's result: the values put by key, written into one Bundle by build().
 */
public final class ShippingRateBundle {
    public final ArrayMap<String, Object> values = new ArrayMap<>();

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
        }
        return bundle;
    }
}
