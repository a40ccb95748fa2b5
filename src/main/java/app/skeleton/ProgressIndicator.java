package app.skeleton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder rows shown in a list while its first page loads; hide() puts the list's own adapter
 * back.
 */
public class ProgressIndicator {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter adapter;

    ProgressIndicator(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void hide() {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
