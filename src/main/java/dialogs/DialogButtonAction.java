package dialogs;

import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;

import app.callbacks2.ProfileStore;
import app.model.ShopInfo;
import io.realm.Realm;

/**
 * A dialog button's action, by kind: 5 runs the Runnable given; otherwise (4) the "shop web"
 * button opens the shop's web site outside the app.
 */
public final class DialogButtonAction implements Runnable {
    public final Object target;
    public final int kind;

    public DialogButtonAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ((Runnable) target).run();
            return;
        }
        ShopInfo store = ProfileStore.getStore(Realm.getDefaultInstance());
        if (store != null && store.getWebUrl() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(store.getWebUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BelritoApplication.instance.startActivity(intent);
        }
    }
}
