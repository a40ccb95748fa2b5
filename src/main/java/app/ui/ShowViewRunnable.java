/*
 * Makes the activity's content layout visible (0 is View.VISIBLE). It reaches the activity through
 * the WebValueCallback, that callback's PageListener, and the listener's outer object.
 */
package app.ui;

public final class ShowViewRunnable implements java.lang.Runnable {
    
        public ShowViewRunnable(WebValueCallback webValueCallback) {
            outer = webValueCallback;
        }
    
        public void run() {
            this.outer.owner.outer.activity.contentLayout.setVisibility(0);
        }

        public final WebValueCallback outer;
    }
