package favorites;

import android.app.AlertDialog;

import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme4.adapter.Theme4ItemListAdapter;

import app.callbacks2.AnalyticsEvents;
import app.callbacks2.ProfileStore;
import app.callbacks2.ResultHandler;
import io.realm.Realm;
import model.Product;

/**
 * A card's product was fetched and stored for a favourite tap: the flag flips on the stored
 * product, the change is reported and the heart redrawn.
 */
public final class FavoriteProductCallback implements ResultHandler {
    public final Theme4ItemListAdapter adapter;
    public final AlertDialog dialog;
    public final Product product;
    public final ShopneyFavoriteView favoriteView;

    public FavoriteProductCallback(Theme4ItemListAdapter adapter, AlertDialog dialog, Product product, ShopneyFavoriteView favoriteView) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.product = product;
        this.favoriteView = favoriteView;
    }

    @Override
    public void onComplete(boolean success) {
        dialog.dismiss();
        if (success) {
            ProfileStore.setFavorite(Realm.getDefaultInstance(), product, !product.isFavorite());
            AnalyticsEvents.getInstance().trackFavouriteToggled(product);
            favoriteView.refresh();
        }
    }
}
