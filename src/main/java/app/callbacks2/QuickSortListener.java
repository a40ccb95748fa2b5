package app.callbacks2;

/**
 * Told about the quick-sort bar of a product list: a sort was chosen (the list's sort entry), the
 * list is loading, or a load has finished.
 */
public interface QuickSortListener {
    void updateSort(Object sort);

    void setLoading(boolean loading);

    void onLoadFinished(boolean loaded);
}
