// Stand-in for the Klaviyo Android SDK's API request base (com.klaviyo:analytics, renamed
// api.request.ApiRequest in the code): a path, a verb, query params and a JSON body. Plain, no
// network.
package api.request

import org.json.JSONObject

abstract class ApiRequest(
    val urlPath: String,
    val method: HttpMethod,
    val id: Long?,
    val idProperty: String?
) {
    open var params: Map<String, String> = emptyMap()

    var json: JSONObject? = null

    open val expectedStatusRange: IntRange
        get() = 200..299

    open fun getName(): String = urlPath

    open fun toJson(): String? = json?.toString()
}
