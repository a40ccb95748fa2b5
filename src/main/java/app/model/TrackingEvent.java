package app.model;

/**
 * The event the app's own tracker sends: an action within a category, with a label and an
 * optional number. The tracker keeps one instance and callers overwrite all four fields before
 * each send.
 */
public class TrackingEvent {
    public enum EventType {
        DOWNLOAD, APP_OPEN, LOGIN, SIGNUP, SEARCH, SHARE, FAVOURITE, UNFAVOURITE, ADD_BASKET, CHECKOUT_TYPE,
        ADDRESS_CREATED, ADDRESS_EDITED, ADDRESS_DELETED, ORDER_REORDER, ORDER_SHIPMENT_TRACKED, ABANDON_CART_OPENED,
        PAGE_VIEW, LINK_CLICK, SHOWCASE_ITEM_VIEW, MENU_ITEM_VIEW, PUSH_NOTIFICATION_OPENED, PUSH_PERMISSION
    }

    public enum EventCategory {
        APPLICATION, PRODUCT, BASKET, CHECKOUT, ORDER, NOTIFICATION, PAGE, SHOWCASE, MENU, QUICK_ACTION
    }

    public String action;
    public String category;
    public String label;
    public Float value;

    public void setSearchQuery(String query) {
        action = EventType.SEARCH.toString();
        category = EventCategory.PRODUCT.toString();
        label = query;
        value = null;
    }
}
