/*
 * Runs one of three small deferred tasks chosen by mode. Two Object fields change meaning with the
 * mode. Mode 0 passes a string to the shipping fragment's handleResult. Mode 1 reports the data of
 * a successful ArticleResponse to a ResultCallback3. Any other mode saves a PageInfo to
 * ProfileStore and then reports it.
 */
package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.ProfileStore;
import app.shopify.ResultCallback3;
import model.PageInfo;
import storefront.ArticleResponse;

public final class ShippingTaskRunnable implements Runnable {
    public final int mode;
    /**
     * Holds the fragment, callback or page info, depending on mode.
     */
    public final Object client;
    /**
     * Holds the string, response or callback, depending on mode.
     */
    public final Object apolloClient;

    public ShippingTaskRunnable(Object client, Object apolloClient, int mode) {
        this.mode = mode;
        this.client = client;
        this.apolloClient = apolloClient;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                CommonShippingFragment fragment = (CommonShippingFragment) this.client;
                String value = (String) this.apolloClient;
                fragment.handleResult(value);
            break;
            case 1:
                ResultCallback3 callback = (ResultCallback3) this.client;
                ArticleResponse pageResponse = (ArticleResponse) this.apolloClient;
                // The response must be an ArticleResponse.GraphSuccess, since the cast throws for
                // any other type. Only its data is passed on, always with true.
                callback.onResult(true, ((ArticleResponse.GraphSuccess) pageResponse).data);
            break;
            default:
                PageInfo page = (PageInfo) this.client;
                ResultCallback3 activity = (ResultCallback3) this.apolloClient;
                // The page is stored before the callback is told, with true and the same page.
                ProfileStore.savePageInfo(page);
                activity.onResult(true, page);
        }
    }
}
