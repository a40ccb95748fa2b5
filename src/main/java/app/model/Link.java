package app.model;

/**
 * One link of a link section: its id, the text shown and the URL it opens.
 */
public class Link {
    private final String id;
    private final String title;
    private final String url;

    public Link(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
