package app.model;

import io.realm.RealmObject;

/**
 * Where a tab's page comes from: a page id, or the metafield that holds one.
 */
public class ProductTabSource extends RealmObject {
    private String pageId;
    private String namespace;
    private String key;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
