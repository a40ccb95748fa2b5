/*
 * Stand-in for the Storefront client's GraphError exception: why a call got no usable answer.
 */
package storefront;

public class GraphCallException extends Exception {
    public GraphCallException(String message, Throwable cause) {
        super(message, cause);
    }
}
