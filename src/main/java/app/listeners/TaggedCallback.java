package app.listeners;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import storefront.AppState.GraphBuilder;
import storefront.AppState.GraphEdgeWriter;
import storefront.AppState.GraphNodeHolder;
import storefront.AppState.GraphNodeWritable;
import app.page.PageLoadRunnable;
import graphsupport.GraphTextUtil;
import app.shopify.ResultCallback;

/**
 * kind sets both the types of target and payload and the behaviour. Kind 0 loads page content,
 * every other kind handles a shipping result, and the id/title constructor uses kind 2.
 */
public final class TaggedCallback implements ResultCallback, GraphNodeWritable {
    public final int kind; public final Object target; public final Object payload;
    public TaggedCallback(BaseFragment fragment, Object payload, int kind) { this.kind = kind; this.target = fragment; this.payload = payload; }
    /**
     * payload holds the node id and target the blog title; instances built this way are meant for
     * writeTo().
     */
    public TaggedCallback(String id, String title) { this.kind = 2; this.payload = id; this.target = title; }
    @Override public void onResult(boolean success, Object[] results) {
        switch (kind) {
            case 0: {
                // kind 0 expects a CommonPageFragment target and String content. A fragment
                // detached meanwhile (no activity) gets nothing.
                final CommonPageFragment pageFragment = (CommonPageFragment) target; final String content = (String) payload; if (pageFragment.getActivity() != null) pageFragment.getActivity().runOnUiThread(new PageLoadRunnable(pageFragment, content, 1)); break; }
            default: {
                // Every kind other than 0 lands here, including 2, so onResult on an id/title
                // instance fails these casts. A shipping fragment detached meanwhile gets nothing.
                final CommonShippingFragment shippingFragment = (CommonShippingFragment) target; final Object[] previousResults = (Object[]) payload; if (shippingFragment.getActivity() != null) shippingFragment.getActivity().runOnUiThread(new ShippingStepResultRunnable(shippingFragment, success, previousResults, results, 1)); } }
    }
    /**
     * Writes node(id:"…"){ with the id quoted by GraphTextUtil, then a Blog inline fragment
     * carrying the title. The two closing braces close what was opened, in reverse order.
     */
    @Override public void writeTo(GraphBuilder builder) { final String id = (String) payload; final String title = (String) target; builder.startField("node"); builder.query.append("(id:"); GraphTextUtil.appendQuotedString(builder.query, id); builder.query.append(')'); builder.query.append('{'); final StringBuilder query = builder.query; final GraphNodeHolder nodeHolder = new GraphNodeHolder(query); final BlogTitleWriter writer = new BlogTitleWriter(title); nodeHolder.startInlineFragment("Blog"); writer.write(new GraphEdgeWriter(query)); query.append('}'); builder.query.append('}'); }
}
