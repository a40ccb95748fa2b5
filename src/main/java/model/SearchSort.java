package model;

/**
 * The order a product list is asked in: a sort key (a Storefront sort key, or a search engine's
 * sort parameter as text), its direction and its title.
 */
public class SearchSort {
    public Object sortKey;
    public boolean reverse;
    public String title;
    private boolean collectionMode;

    public void setCollectionMode(boolean collectionMode) {
        this.collectionMode = collectionMode;
    }

    public SearchSort() {
    }

    public SearchSort(Object sortKey, boolean reverse, String title) {
        this.sortKey = sortKey;
        this.reverse = reverse;
        this.title = title;
    }

    /** The title shown for this sort. */
    public String getName() {
        return title;
    }
}
