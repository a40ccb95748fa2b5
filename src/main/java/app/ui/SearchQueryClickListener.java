package app.ui;

import android.content.Intent;
import android.view.View;

import app.search.SearchQueryEvent;
import model.FeatureFlags;

/**
 * The "search for ..." button of an empty search result (type 2): searches the text again on the
 * search screen.
 */
public final class SearchQueryClickListener implements View.OnClickListener {
    public final SearchQueryEvent event;
    public final int type;

    public SearchQueryClickListener(SearchQueryEvent event, int type) {
        this.event = event;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClassName(view.getContext(), FeatureFlags.useStorefrontFilters()
                ? "com.belrito.base.activity.CommonSearchFilterActivity"
                : "com.belrito.base.activity.IntegrationSearchFilterActivity");
        intent.putExtra("searchText", event.query);
        view.getContext().startActivity(intent);
    }
}
