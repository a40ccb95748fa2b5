/*
 * Copies a page JSON object's id, handle, title and body into a new PageInfo.
 */
package graph

import model.PageInfo
import org.json.JSONObject

/**
 * A Storefront page's JSON as the stored PageInfo.
 */
object PageLoaderPages {
    @JvmStatic
    fun toPage(json: JSONObject): PageInfo {
        val page = PageInfo()
        // A missing id gives optString's default rather than null, unlike the fields below.
        page.setId(json.optString("id"))
        page.setHandle(json.optString("handle", null))
        page.setTitle(json.optString("title", null))
        page.setBody(json.optString("body", null))
        return page
    }
}
