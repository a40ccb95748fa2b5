package app.search;

import android.app.AlertDialog;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

/**
 * The answer of the recent-search dialog on the UI thread: yes forgets the term and redraws the
 * recent list; either way the dialog closes.
 */
public final class DialogResultRunnable implements Runnable {
    public final SearchRecentAndPopularFragments.TermsAdapter.TermViewHolder holder;
    public final AlertDialog dialog;
    public final boolean remove;

    public DialogResultRunnable(SearchRecentAndPopularFragments.TermsAdapter.TermViewHolder holder, AlertDialog dialog, boolean remove) {
        this.holder = holder;
        this.dialog = dialog;
        this.remove = remove;
    }

    @Override
    public void run() {
        if (remove && holder.getTerm() != null) {
            SearchRecentAndPopularFragments fragment = holder.getParent().getFragment();
            SearchRecentAndPopularFragments.removeTerm(fragment.requireContext(), holder.getTerm());
            holder.getParent().update(SearchRecentAndPopularFragments.recentTerms(fragment.requireContext()));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
