/*
 * Stand-in for the GraphQL support library's ID type (the Storefront API's global ids).
 */
package graphsupport;

public final class GraphId {
    public final String value;

    public GraphId(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GraphId && value.equals(((GraphId) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
