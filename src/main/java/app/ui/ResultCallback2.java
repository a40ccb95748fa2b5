package app.ui;

import app.callbacks2.PageLoadListener;
import model.SearchSort;

public interface ResultCallback2 {
	
	/**
	 * Receives the current page, the paging cursor (skip) as text, SearchSort, and page listener.
	 */
	public void onResult(int page, String skip, SearchSort searchSort,
			PageLoadListener pageLoadListener);
}
