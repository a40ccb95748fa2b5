package sizechart;

/**
 * A size chart of the size chart integration: an image or a provider page, shown for the
 * products its condition matches.
 */
public class SizeChart {
    private String imageUrl;
    private String linkText;
    private String conditionType;
    private String conditionValue;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getConditionType() {
        return conditionType;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
