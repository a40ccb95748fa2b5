package app.model;

import org.joda.time.DateTime;

/**
 * A category's countdown banner: when it ends, its text colour and whether it hides once over.
 */
public class CountdownConfig {
    public String categoryId;
    public DateTime endDate;
    public String textColor;
    public Boolean hideWhenFinished;
}
