/*
 * Handles two Storefront responses chosen by kind. Kind 0 answers isCheckoutComplete: true only
 * when the response has no GraphQL errors and its user info node carries a non-empty
 * orderStatusUrl, and false otherwise. Any other kind handles getProductRecommendationsById. It
 * filters the recommended items by tag, converts the rest to Product objects and saves them
 * through ProfileStore, whose RecommendationsCallback gives the final answer. Non-success
 * responses and unexpected GraphQL errors are reported to ErrorReporter; missing or empty data is
 * answered false without a report.
 */
package app.shopify;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import graphsupport.ResponseObject;
import io.realm.RealmList;
import io.realm.Realm;
import model.Product;
import storefront.AppState;
import storefront.ArticleResponse;
import storefront.GraphResponse;

public final class ShopifyQueryHandler implements Function1 {
    public final int kind;
    public final AppState.GraphBuilder query;
    /**
     * A ResultCallback for kind 0 and a ResultCallback3 for any other kind; the casts in invoke
     * rely on that pairing.
     */
    public final Object callback;

    public ShopifyQueryHandler(AppState.GraphBuilder currentQuery, Object callback, int kind) {
        this.kind = kind;
        this.query = currentQuery;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AppState.GraphBuilder currentQuery = this.query;
                ResultCallback callback = (ResultCallback) this.callback;
                ArticleResponse response = (ArticleResponse) obj;
                if (response instanceof ArticleResponse.GraphSuccess) {
                    ArticleResponse.GraphSuccess success = (ArticleResponse.GraphSuccess) response;
                    GraphResponse result = success.payload;
                    if (result.hasErrors) {
                        ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "isCheckoutComplete", null);
                        callback.onResult(false);
                    } else {
                        ResponseObject checkoutCompleteQueryResponse = result.data;
                        // Missing data or user info answers false without being reported.
                        if (checkoutCompleteQueryResponse == null || ((AppState.GraphNode) checkoutCompleteQueryResponse).getUserInfo() == null) {
                            callback.onResult(false);
                        } else {
                            ResponseObject node = (AppState.UserInfo) ((AppState.GraphNode) success.payload.data).getUserInfo();
                            // For example, an orderStatusUrl of "" or null answers false, while
                            // any non-empty string answers true.
                            if (node == null || TextUtils.isEmpty((String) node.get("orderStatusUrl"))) {
                                callback.onResult(false);
                            } else {
                                callback.onResult(true);
                            }
                        }
                    }
                } else {
                    ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "isCheckoutComplete", null);
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
            default:
                AppState.GraphBuilder currentQuery2 = this.query;
                ResultCallback3 callback2 = (ResultCallback3) this.callback;
                ArticleResponse response2 = (ArticleResponse) obj;
                if (response2 instanceof ArticleResponse.GraphSuccess) {
                    ArticleResponse.GraphSuccess success2 = (ArticleResponse.GraphSuccess) response2;
                    // Errors on a response that AppDataSync.isAccessDenied accepts are tolerated,
                    // and whatever data it has is still read.
                    if (success2.payload.hasErrors && !AppDataSync.isAccessDenied(response2)) {
                        ErrorReporter.reportRequestError(currentQuery2, response2, "Shopify", "getProductRecommendationsById", null);
                        callback2.onResult(false);
                    } else {
                        List<AppState.RecommendedItem> recommendedProducts = success2.payload.data == null ? null : (List<AppState.RecommendedItem>) ((AppState.GraphNode) success2.payload.data).get("productRecommendations");
                        // No data, or a null or empty recommendation list, answers false, and nothing is saved.
                        if (recommendedProducts != null && recommendedProducts.size() > 0) {
                            ArrayList arrayList = new ArrayList();
                            for (AppState.RecommendedItem product : recommendedProducts) {
                                // products tagged "zakeke-design-tag" are left out
                                if (!TextUtils.isEmpty(product.getTags())) {
                                    if (TextUtils.isEmpty(product.getTags()) || product.getTags().contains("zakeke-design-tag")) {
                                        continue;
                                    }
                                }
                                arrayList.add(product);
                            }
                            // Items whose conversion returns null are dropped. The saved list can
                            // therefore be shorter than the filtered one, and can even be empty.
                            RealmList<Product> recommendedProductList = new RealmList<>();
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                AppState.RecommendedItem recommendedProduct = (AppState.RecommendedItem) it.next();
                                if (recommendedProduct != null) {
                                    Product product2 = ProductConverter.toProduct(recommendedProduct);
                                    if (product2 != null) {
                                        recommendedProductList.add(product2);
                                    }
                                }
                            }
                            Realm.getDefaultInstance();
                            // The caller is answered by RecommendationsCallback after the save,
                            // not by this method.
                            ProfileStore.saveProducts(recommendedProductList, new RecommendationsCallback(callback2));
                        } else {
                            callback2.onResult(false);
                        }
                    }
                } else {
                    ErrorReporter.reportRequestError(currentQuery2, response2, "Shopify", "getProductRecommendationsById", null);
                    callback2.onResult(false);
                }
                return Unit.INSTANCE;
        }
    }
}
