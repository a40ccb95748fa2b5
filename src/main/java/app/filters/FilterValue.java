package app.filters;

/**
 * A selected filter value: the filter's id (e.g. "filter.v.price"), its value, the option or
 * metafield name and the metafield namespace.
 */
public class FilterValue implements java.io.Serializable {
    public String id;
    public String value;
    public String name;
    public String namespace;
    /** A search engine's filter type ("price", "collection", "review_ratings"), the key of the filter it belongs to, the shown text, exact rating match. */
    public String type;
    public String key;
    public String label;
    public boolean showExact;
}
