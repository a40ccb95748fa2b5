/*
 * Runnable that finishes a blog-articles request and reports the outcome to a ResultCallback3. On
 * success it checks the blog articles stored in the default Realm and tells the listener whether
 * any exist, forwarding the first argument, the blog id and the include flag. On failure it
 * reports the request error and tells the listener false. All inputs are captured at construction,
 * so the task can be posted and run later on another thread.
 */
package app.shopify;

import storefront.AppState;
import storefront.ArticleResponse;

import app.callbacks2.ProfileStore;

public final class BlogArticlesTask implements Runnable {

    /**
     * Whether the request succeeded; this chooses between the stored-articles check and the error
     * path.
     */
    public final boolean success;
    public final ResultCallback3 listener;
    public final Object[] args;
    public final String blogId;
    public final boolean includeArticles;
    public final AppState.GraphBuilder context;
    public final ArticleResponse result;

    public BlogArticlesTask(boolean success, ResultCallback3 listener, Object[] args, String blogId, boolean includeArticles, AppState.GraphBuilder context, ArticleResponse result) {
        this.success = success;
        this.listener = listener;
        this.args = args;
        this.blogId = blogId;
        this.includeArticles = includeArticles;
        this.context = context;
        this.result = result;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        ResultCallback3 listener = this.listener;
        Object[] args = this.args;
        String blogId = this.blogId;
        boolean includeArticles = this.includeArticles;
        AppState.GraphBuilder context = this.context;
        ArticleResponse result = this.result;

        // On success the listener hears true only when stored blog articles exist; with none it
        // hears false.
        if (success) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            ProfileStore.getBlogArticles(realm);
            if (ProfileStore.getBlogArticles(io.realm.Realm.getDefaultInstance()).size() > 0) {
                // Only args[0] is forwarded, so args must hold at least one element on this path;
                // an empty array throws ArrayIndexOutOfBoundsException.
                listener.onResult(true, args[0], blogId, includeArticles);
            } else {
                listener.onResult(false);
            }
        } else {
            // The failed response goes to the error reporter, tagged with the service and
            // operation names, before the listener hears false.
            ErrorReporter.reportRequestError(context, result, "Shopify", "getBlogArticleByIds", null);
            listener.onResult(false);
        }
    }
}
