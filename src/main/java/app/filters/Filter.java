package app.filters;

import java.util.ArrayList;

/**
 * One filter the filter screens offer: its id ("filter.v.price", "filter.p.vendor", a search
 * engine's field), its title, its kind (LIST, PRICE_RANGE, BOOLEAN) and its values.
 */
public class Filter {
    public String id;
    public String label;
    public String type;
    public ArrayList<FilterValue> values = new ArrayList<>();
}
