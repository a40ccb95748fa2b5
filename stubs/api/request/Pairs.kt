// Stand-in for the Klaviyo Android SDK's JSON helpers (com.klaviyo:analytics): a JSON object or a
// map from key/value pairs. mapOfPairs drops null values, and empty texts too unless allowEmpty.
package api.request

import org.json.JSONObject

fun jsonOfPairs(vararg pairs: Pair<String, Any?>): JSONObject = JSONObject(mapOf(*pairs))

fun mapOfPairs(vararg pairs: Pair<String, Any?>, allowEmpty: Boolean = true): Map<String, Any?> =
    pairs.filter { (_, value) -> value != null && (allowEmpty || value.toString().isNotEmpty()) }.toMap()
