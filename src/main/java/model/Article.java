/*
 * Realm-stored blog article: id, image, title, body, excerpt, author, tags, handle and the blog's
 * handle, each with a plain getter and setter. The id is the primary key, so Realm keeps at most
 * one stored article per id.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A blog article, keyed by its id.
 */
public class Article extends RealmObject {
    /**
     * Inserting a second object with an existing id through copyToRealm throws;
     * copyToRealmOrUpdate replaces the stored one instead.
     */
    @PrimaryKey
    private String id;
    private String imageUrl;
    private String title;
    private String body;
    private String excerpt;
    private Author author;
    /**
     * A RealmList of ArticleTag objects; on a managed article it is live and can change only
     * inside a write transaction.
     */
    private RealmList<ArticleTag> tags;
    private String handle;
    private String blogHandle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public RealmList<ArticleTag> getTags() {
        return tags;
    }

    public void setTags(RealmList<ArticleTag> tags) {
        this.tags = tags;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getBlogHandle() {
        return blogHandle;
    }

    public void setBlogHandle(String blogHandle) {
        this.blogHandle = blogHandle;
    }

    /** The article itself, as a saved result hands it on. */
    public Article getValue() {
        // Returns the object itself, not a copy, so edits made through it change this article; on
        // a managed object they need a write transaction.
        return this;
    }
}
