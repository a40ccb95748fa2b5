package app.model;

import model.SearchSort;

/**
 * A request for the products of a collection handle: page size and sort.
 */
public class ProductRequest {
    public String handle;
    public int pageSize;
    public SearchSort sort;
}
