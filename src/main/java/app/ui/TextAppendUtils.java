/*
 * Static helpers that append values in order to a caller's StringBuilder, plus a check of the
 * branch feature flag.
 */
package app.ui;

import java.util.Objects;

import app.callbacks2.AnalyticsTracker;
import model.FeatureFlags;
import app.model.OrderInfo;

/**
 * Small string-building helpers.
 */
public final class TextAppendUtils {

    public static void appendWithValue(StringBuilder builder, String prefix, OrderInfo orderInfo) {
        builder.append(prefix);
        builder.append(orderInfo.getSummary());
    }

    public static void appendAll(StringBuilder builder, Object token, String first, String second, String third) {
        builder.append(token);
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static boolean isFeatureEnabled() {
        // Throws NullPointerException when no AnalyticsTracker instance exists. The result depends
        // only on FeatureFlags.
        Objects.requireNonNull(AnalyticsTracker.getInstance());
        return FeatureFlags.isBranchEnabled();
    }
}
