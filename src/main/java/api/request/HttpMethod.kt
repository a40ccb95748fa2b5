/*
 * Lists the two HTTP methods requests can use.
 */
package api.request

enum class HttpMethod {
    GET, POST
}
