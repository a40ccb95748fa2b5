package app.ui;

import java.util.Comparator;

import model.Product;

/**
 * The order of the search screen's items: products by title, ignoring case.
 */
public final class SearchResultComparator {
    public static final Comparator<Object> instance = Comparator.comparing(
            item -> item instanceof Product && ((Product) item).getTitle() != null ? ((Product) item).getTitle() : "",
            String.CASE_INSENSITIVE_ORDER);

    private SearchResultComparator() {
    }
}
