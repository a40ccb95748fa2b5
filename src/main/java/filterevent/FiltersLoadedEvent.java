package filterevent;

import java.util.List;

/**
 * Posted when a search engine's answer brings the filters the search screens offer.
 */
public class FiltersLoadedEvent {
    public List filters;
}
