/*
 * Shows loading placeholders in a RecyclerView. Builder.show swaps in a throwaway adapter that
 * inflates shimmerLayout for a fixed number of rows and binds nothing. It returns a
 * ProgressIndicator that can later restore the builder's adapter.
 */
package app.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds the placeholder rows of a list: the shimmer layout repeated in place of the adapter.
 */
public class Skeleton {

    public static class Builder {
        public RecyclerView.Adapter adapter;
        public int shimmerLayout;
        /**
         * Six placeholder rows are shown unless the caller changes count before show.
         */
        public int count = 6;
        private final RecyclerView recyclerView;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public ProgressIndicator show() {
            // Layout and row count are copied when show runs, so changing the builder afterwards
            // does not alter placeholders already shown.
            final int layout = shimmerLayout;
            final int rows = count;
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                    return new RecyclerView.ViewHolder(view) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return rows;
                }
            });
            // The indicator receives the adapter field as it is at this moment, and hide later
            // restores that one.
            return new ProgressIndicator(recyclerView, adapter);
        }
    }
}
