/*
 * Stores one footer entry of the app configuration as a Realm object, keyed by id. Every field has
 * a getter; id and applicationVersionId use setX setters, while the other eight fields are written
 * through methods named realmSet$ plus the field name.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import realmcore.RealmObjectProxy;

import java.util.Date;

/**
 * A footer entry of the app's configuration, stored through FooterElementRealmProxy.
 */
public class FooterElement extends RealmObject {
    /**
     * Primary key, so at most one stored entry per id.
     */
    @PrimaryKey
    private String id;
    private String applicationId;
    private String applicationVersionId;
    private String bodyHtml;
    private Date createDate;
    private String link;
    /**
     * Boxed, so null means no page id; unboxing it without a null check throws
     * NullPointerException.
     */
    private Long shopifyPageId;
    private String title;
    private Date updateDate;
    /**
     * Boxed Boolean: null is distinct from false, so compare with Boolean.TRUE.equals rather than
     * unboxing.
     */
    private Boolean active;

    public FooterElement() {
        // A managed proxy takes its realm and row before any field is touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Writes the field directly, like an ordinary setter; callers must use this name, as there is
     * no setApplicationId.
     */
    public void realmSet$applicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationVersionId() {
        return applicationVersionId;
    }

    public void setApplicationVersionId(String applicationVersionId) {
        this.applicationVersionId = applicationVersionId;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public void realmSet$bodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void realmSet$createDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getLink() {
        return link;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public Long getShopifyPageId() {
        return shopifyPageId;
    }

    public void realmSet$shopifyPageId(Long shopifyPageId) {
        this.shopifyPageId = shopifyPageId;
    }

    public String getTitle() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void realmSet$updateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Boolean getActive() {
        return active;
    }

    public void realmSet$active(Boolean active) {
        this.active = active;
    }
}
