package app.filters;

/**
 * A selected filter value: the filter's id (e.g. "filter.v.price"), its value, the option or
 * metafield name and the metafield namespace.
 */
public class FilterValue {
    public String id;
    public String value;
    public String name;
    public String namespace;
}
