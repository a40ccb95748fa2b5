package app.callbacks2;

import model.SearchSort;

/**
 * Told which sort was chosen on a list's sort sheet.
 */
public interface SortSelectionListener {
    void onSortSelected(SearchSort sort);
}
