package utils;

/**
 * What a list page shows.
 */
public final class PageTypes {
    public enum PageType {
        PRODUCT
    }
}
