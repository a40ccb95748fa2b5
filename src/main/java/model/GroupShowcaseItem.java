package model;

import io.realm.RealmObject;

/**
 * One showcase of a group showcase, by its id.
 */
public class GroupShowcaseItem extends RealmObject {
    private String showcaseId;

    public String getShowcaseId() {
        return showcaseId;
    }

    public void setShowcaseId(String showcaseId) {
        this.showcaseId = showcaseId;
    }
}
