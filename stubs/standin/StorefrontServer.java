/*
 * Stand-in for the Shopify Storefront GraphQL API (filled by the Storefront issue).
 */
package standin;

import com.sun.net.httpserver.HttpServer;

final class StorefrontServer {
    static void register(HttpServer server) {
    }
}
