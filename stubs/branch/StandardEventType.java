// Stand-in for the Branch SDK's BRANCH_STANDARD_EVENT (io.branch.sdk.android:library), renamed
// branch.StandardEventType in the code; the constants the code uses.
package branch;

public enum StandardEventType {
    ADD_TO_WISHLIST("ADD_TO_WISHLIST"),
    SEARCH("SEARCH"),
    INITIATE_PURCHASE("INITIATE_PURCHASE"),
    VIEW_ITEM("VIEW_ITEM"),
    LOGIN("LOGIN"),
    RATE("RATE");

    private final String name;

    StandardEventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
