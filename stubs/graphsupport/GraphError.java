/*
 * Stand-in for the GraphQL support library's Error: one entry of a response's "errors" list.
 */
package graphsupport;

public final class GraphError {
    public final String message;
    public final String messageText;

    public GraphError(String message) {
        this.message = message;
        this.messageText = message;
    }

    public String message() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
