package app.listeners;

import storefront.AppState;

/**
 * Helper for getting line items
 */
public final class OrderUtils {
    /**
     * No null or range checks. Callers must check that the node, line items and edges exist and
     * that index is below their size.
     */
    public static Object getLineItem(AppState.OrderEdge edge, int index) {
        return edge.getNode().getLineItems().getEdges().get(index);
    }
}
