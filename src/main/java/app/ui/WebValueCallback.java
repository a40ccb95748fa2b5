/*
 * Ignores the string it receives and posts a ShowViewRunnable to the activity's UI thread,
 * reaching the activity through its PageListener owner, so the content layout becomes visible.
 */
package app.ui;

public class WebValueCallback implements android.webkit.ValueCallback<String> {
    
        public WebValueCallback(WebViewController.PageListener pageListener) {
            owner = pageListener;
        }
    
        public void onReceiveValue(String string) {
            owner.outer.activity.runOnUiThread(new ShowViewRunnable(this));
        }

        public final WebViewController.PageListener owner;
    }
