package uitasks;

import app.callbacks2.PageLoadListener;

/**
 * Reports a failed page load to the page listener as an empty page: every list, text and flag
 * argument is null and the total count is 0. The code tells which failure it was (3: an answer
 * with errors, 5: no answer).
 */
public final class ListenerTask implements Runnable {
    public final PageLoadListener listener;
    public final int code;

    public ListenerTask(PageLoadListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onPageLoaded(null, null, null, null, null, 0);
    }
}
