package model;

import io.realm.RealmObject;

/**
 * A tag of a blog article.
 */
public class ArticleTag extends RealmObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
