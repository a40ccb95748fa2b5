package app.callbacks2;

import java.util.List;

import io.realm.RealmList;

/**
 * Told when a page of a product list has loaded: the page's items, the cursor of its last item,
 * the item count, whether another page follows, the filters offered and the total count.
 */
public interface PageLoadListener {

    void onPageLoaded(List items, String cursor, Integer count, Boolean hasNextPage, List filters, int totalCount);
}
