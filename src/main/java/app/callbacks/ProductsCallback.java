package app.callbacks;

import java.util.List;

/**
 * Told of a loaded product list and the title to show with it; both are null when the load failed.
 */
public interface ProductsCallback {
    void onResult(List items, String title);
}
