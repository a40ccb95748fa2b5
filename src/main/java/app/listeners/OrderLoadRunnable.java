/*
 * Shows a loaded order list on the fragment. Without localization the order edges go straight into
 * an OrderShopifyAdapter. With localization it builds one translation entry per line-item title
 * and per variant title that is not a default one, then sends them in one batch through
 * LocalizationHelper. OrderItemsCallback then reports to OrderCallback, which sets the adapter on
 * the UI thread. When translation is skipped or not enabled, OrderCallback gets false and the
 * untranslated edges are shown.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.LocalizationHelper;
import app.callbacks2.OrderItemsCallback;
import app.translation.JsonEntry;
import model.FeatureFlags;
import storefront.AppState;

public final class OrderLoadRunnable implements Runnable {
    public final AppState.OrderConnection order;
    public final CommonOrderFragment fragment;

    public OrderLoadRunnable(CommonOrderFragment fragment, AppState.OrderConnection order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void run() {
        CommonOrderFragment f2 = this.fragment;
        AppState.OrderConnection item = this.order;
        // Both views are hidden before either path, so this must run on the UI thread.
        f2.progressLayout.setVisibility(View.GONE);
        f2.emptyView.setVisibility(View.GONE);
        if (LocalizationHelper.isEnabled()) {
            List<AppState.OrderEdge> listOfCartLineItems = item.getEdges();
            OrderCallback callback = new OrderCallback(f2, item);
            if (FeatureFlags.isTranslationSkipped()) {
                // Called with no data; OrderResultRunnable's failure branch reads only the stored
                // order, not the data array.
                callback.onResult(false);
            } else if (FeatureFlags.isTranslationEnabled()) {
                ArrayList list = new ArrayList<>();
                // j walks the orders. Each order's entries gather in cartItemList and are appended
                // to the batch in order.
                for (int j = 0; j < listOfCartLineItems.size(); j++) {
                    AppState.OrderEdge cartItem = listOfCartLineItems.get(j);
                    List<JsonEntry> cartItemList = new ArrayList<>();
                    // An order whose node, line items or item edges are null or empty adds no
                    // entries.
                    if (cartItem.getNode() != null && cartItem.getNode().getLineItems() != null &&
                            cartItem.getNode().getLineItems().getEdges() != null && cartItem.getNode().getLineItems().getEdges().size() > 0) {
                        for (int k = 0; k < cartItem.getNode().getLineItems().getEdges().size(); k++) {
                            // Null or empty titles are left out of the batch.
                            if (!TextUtils.isEmpty(((AppState.OrderLineItemEdge) OrderUtils.getLineItem(cartItem, k)).getNode().getTitle())) {
                                JsonEntry title = new JsonEntry();
                                // index and itemIndex record the order position j and line-item
                                // position k. For example, the title of the second item in the
                                // first order gets index 0 and itemIndex 1.
                                title.index = j;
                                title.key = "keyName";
                                title.type = "order";
                                title.value = ((AppState.OrderLineItemEdge) OrderUtils.getLineItem(cartItem, k)).getNode().getTitle();
                                title.itemIndex = k;

                                cartItemList.add(title);
                            }
                            if (((AppState.OrderLineItemEdge) OrderUtils.getLineItem(cartItem, k)).getNode().getVariant() != null) {
                                if (!TextUtils.isEmpty(((AppState.OrderLineItemEdge) OrderUtils.getLineItem(cartItem, k)).getNode().getVariant().getTitle())) {
                                    // Variant titles equal to Default Title or Default, in any
                                    // letter case, are not sent for translation.
                                    if ("Default Title".equalsIgnoreCase(((AppState.OrderLineItemEdge) OrderUtils.getLineItem(cartItem, k)).getNode().getVariant().getTitle()) ||
                                            "Default".equalsIgnoreCase(((AppState.OrderLineItemEdge) OrderUtils.getLineItem(cartItem, k)).getNode().getVariant().getTitle())) {
                                        //do nothing
                                    } else {
                                        JsonEntry option = new JsonEntry();
                                        option.index = j;
                                        option.key = "keyVariantType";
                                        option.type = "order";
                                        option.value = ((AppState.OrderLineItemEdge) OrderUtils.getLineItem(cartItem, k)).getNode().getVariant().getTitle();
                                        option.itemIndex = k;
                                        cartItemList.add(option);
                                    }
                                }
                            }
                        }
                    }
                    list.addAll(cartItemList);
                }
                LocalizationHelper helper = LocalizationHelper.getInstance();
                // The whole batch goes out in one call, even when it is empty. The callback gets
                // the entries, the original edges and the OrderCallback that shows the result.
                LocalizationHelper.translate(helper, list, new OrderItemsCallback(list, listOfCartLineItems, callback));
            } else {
                callback.onResult(false);
            }
        } else {
            // Without localization there is no callback: the adapter is set at once with the raw
            // edges.
            f2.recyclerView.setAdapter(new OrderShopifyAdapter(item.getEdges(), f2.getActivity(),
                    f2.emptyView));
        }
    }

}
