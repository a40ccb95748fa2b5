package app.ui;

import app.callbacks2.PageLoadListener;
import model.SearchSort;

public interface ResultCallback2 {
	
	/**
	 * Receives a sort index, minimum price as text, SearchSort, and page listener.
	 */
	public void onResult(int sortBy, String minPrice, SearchSort searchSort,
			PageLoadListener pageLoadListener);
}
