/*
 * Copies a page's id, title and handle at construction into the PageID, PageTitle and PageHandle
 * keys of a page-viewed event; a null pageInfo throws NullPointerException.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import model.PageInfo;

/**
 * Properties of a "Page Viewed" event.
 */
public class PageEvent {
    @SerializedName("PageID")
    public final String pageId;
    @SerializedName("PageTitle")
    public final String pageTitle;
    @SerializedName("PageHandle")
    public final String pageHandle;

    public PageEvent(PageInfo pageInfo) {
        this.pageId = pageInfo.getId();
        this.pageTitle = pageInfo.getTitle();
        this.pageHandle = pageInfo.getHandle();
    }
}
