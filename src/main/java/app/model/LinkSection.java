package app.model;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.click.TrackingClickListener;

/**
 * A home section of links: one row per link, which opens the link when tapped.
 */
public class LinkSection extends LinearLayout {
    public LinkSection(Context context, List<Link> links) {
        super(context);
        setOrientation(VERTICAL);
        for (Link link : links) {
            TextView row = new TextView(context);
            row.setText(link.getTitle());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new TrackingClickListener(this, link, context, 1));
            addView(row);
        }
    }
}
