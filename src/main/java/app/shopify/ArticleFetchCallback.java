/*
 * Turns the result of an article query into a local Article and saves it through ProfileStore.
 * Only a graph success whose data and blog are both present reaches the building step. Every field
 * of the built Article comes from the node stored under the blog's "articleByHandle" key. The
 * saved list always holds exactly one article. The ResultCallbackAdapter given to saveArticles
 * receives both the caller's callback and the new item, so the final report waits until the save
 * ends.
 */
package app.shopify;

import android.text.TextUtils;

import storefront.AppState;
import storefront.ArticleResponse;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.Article;
import model.ArticleTag;
import model.Author;

import app.callbacks2.ProfileStore;

/**
 * Handles the result of an article-by-handle query. On success it builds one Article and saves it,
 * and ResultCallbackAdapter reports back. Every other outcome reports false to the callback straight
 * away.
 */
public final class ArticleFetchCallback implements Function1 {
    public final ResultCallback callback;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ResultCallback callback = this.callback;
        ArticleResponse articlesResponse = (ArticleResponse) obj;
        // Any response that is not a GraphSuccess skips this block and falls through to the false
        // report at the end of the method.
        if (articlesResponse instanceof ArticleResponse.GraphSuccess) {
            ArticleResponse.GraphSuccess success = (ArticleResponse.GraphSuccess) articlesResponse;
            if (success.response.data != null && ((AppState.QueryRoot) success.response.data).getBlog() != null) {
                // The blog behaves as a keyed lookup, and the article sits under
                // "articleByHandle". If that key is absent, the node is null, no Article is built,
                // and the result is reported as false.
                AppState.ArticleNode articleByHandle = ((AppState.ArticleNode) ((AppState.QueryRoot) success.response.data).getBlog().get("articleByHandle"));
                Article newItem = null;
                if (articleByHandle != null) {
                    newItem = new Article();
                    // The id is copied without a check. The optional fields below are copied only
                    // when they are non-null or non-empty, so anything missing keeps the Article's
                    // default.
                    newItem.setId(articleByHandle.getId().value);
                    if (!(articleByHandle.getImage() == null || TextUtils.isEmpty(articleByHandle.getImage().getUrl()))) {
                        newItem.setImageUrl(articleByHandle.getImage().getUrl());
                    }
                    if (!TextUtils.isEmpty(articleByHandle.getTitle())) {
                        newItem.setTitle(articleByHandle.getTitle());
                    }
                    if (!TextUtils.isEmpty(articleByHandle.getContentHtml())) {
                        newItem.setBody(articleByHandle.getContentHtml());
                    }
                    if (!TextUtils.isEmpty(articleByHandle.getExcerpt())) {
                        newItem.setExcerpt(articleByHandle.getExcerpt());
                    }
                    if (articleByHandle.getAuthor() != null) {
                        Author author = new Author();
                        author.setId(articleByHandle.getAuthor().getId().value);
                        // The author name is copied even when it is null. Only the author object
                        // as a whole is guarded.
                        author.setName(articleByHandle.getAuthor().getName());
                        newItem.setAuthor(author);
                    }
                    if (articleByHandle.getTags() != null) {
                        // Each tag string becomes its own ArticleTag, and the order is kept. For
                        // example, tags ["news", "sale"] give two ArticleTag entries in that
                        // order. An empty tag list still sets an empty RealmList.
                        RealmList<ArticleTag> tags = new RealmList<>();
                        for (String tag : articleByHandle.getTags()) {
                            ArticleTag articleTag = new ArticleTag();
                            articleTag.setName(tag);
                            tags.add(articleTag);
                        }
                        newItem.setTags(tags);
                    }
                }
                if (newItem == null) {
                    callback.onResult(false);
                    return Unit.INSTANCE;
                }
                RealmList<Article> articles = new RealmList<>();
                articles.add(newItem);
                io.realm.Realm.getDefaultInstance();
                // On success the result is reported by ResultCallbackAdapter, not here.
                ProfileStore.saveArticles(articles, new ResultCallbackAdapter(callback, newItem));
                return Unit.INSTANCE;
            }
        }
        // A GraphSuccess with null data or a null blog also ends here.
        callback.onResult(false);
        return Unit.INSTANCE;
    }

    public ArticleFetchCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
