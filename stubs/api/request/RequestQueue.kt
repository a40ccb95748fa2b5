// Stand-in for the Klaviyo Android SDK's API client queue (com.klaviyo:analytics): requests wait
// here in order, and one equal to a request already waiting is not queued twice. Plain, no
// network: nothing is sent.
package api.request

object RequestQueue {
    @JvmField
    val requests = mutableListOf<ApiRequest>()

    @JvmStatic
    @Synchronized
    fun enqueue(request: ApiRequest) {
        if (!requests.contains(request)) {
            requests.add(request)
        }
    }
}
