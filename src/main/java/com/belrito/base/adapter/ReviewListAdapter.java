/*
 * Binds the ProductReviewDto entries of the reviews list into item_review rows and sends helpful
 * votes. A tap on either button goes to vote, which disables and dims both buttons and passes the
 * row's review to voteReview. voteReview builds a ReviewVoteRequest and calls
 * voteProductReviewAsync. When callback c runs, the review's count rises by one on the UI thread
 * and the row is rebound, so the label shows a local count, not one read again from the server.
 * Callback a, and an ApiException thrown while starting the call, post UiDispatchRunnable(adapter,
 * 1) instead; both go through the Activity that context must be.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.res.R;
import app.ui.UiDispatchRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReviewDto;
import io.swagger.client.model.ReviewVoteRequest;

/**
 * A product's reviews: rating, title, text, author and photos, with a helpful and a not-helpful vote
 * that each row can give once.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /**
     * Used for string and display resources and for the photo ImageViews, and cast to Activity to
     * post vote results to the UI thread.
     */
    public final Context context;
    /**
     * Nothing in this class adds to this list, so the rows come from whatever code fills it.
     */
    public final List<ProductReviewDto> reviews = new ArrayList<>();

    public ReviewListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The holder is static, so it keeps the adapter to let the static vote method reach context
     * and reviews.
     */
    public static final class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter adapter;
        public final RatingBar rating;
        public final TextView title;
        public final TextView body;
        public final TextView author;
        public final LinearLayout photos;
        public final Button yesButton;
        public final Button noButton;
        /**
         * Set on every bind; vote reads the review at this index when a button is tapped.
         */
        public int position;

        public ReviewHolder(ReviewListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            rating = view.findViewById(R.id.reviewRating);
            title = view.findViewById(R.id.reviewTitle);
            body = view.findViewById(R.id.reviewBody);
            author = view.findViewById(R.id.reviewAuthor);
            photos = view.findViewById(R.id.reviewPhotos);
            yesButton = view.findViewById(R.id.yesButton);
            noButton = view.findViewById(R.id.noButton);
        }
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        ProductReviewDto review = reviews.get(position);
        holder.position = position;
        // A null rating shows as zero stars, and the same null-to-zero rule holds for both vote
        // counts below.
        holder.rating.setRating(review.getRating() != null ? review.getRating() : 0);
        holder.title.setText(review.getTitle());
        holder.body.setText(review.getBody());
        holder.author.setText(review.getAuthorName());
        // A recycled holder still holds the previous review's photos, so they are cleared before
        // this review's photos are added.
        holder.photos.removeAllViews();
        if (review.getImages() != null) {
            // 72 dp converted to pixels and truncated: at density 2.75 it is 198, and at 1.5 it is
            // 108.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            for (String image : review.getImages()) {
                // Each image string is Base64 data. BitmapFactory returns null for bytes it can't
                // decode, which leaves that ImageView empty.
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                ImageView photo = new ImageView(context);
                photo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                holder.photos.addView(photo, new LinearLayout.LayoutParams(size, size));
            }
        }
        holder.yesButton.setText(context.getString(R.string.review_helpful, review.getHelpfulCount() != null ? review.getHelpfulCount() : 0));
        holder.noButton.setText(context.getString(R.string.review_not_helpful, review.getNotHelpfulCount() != null ? review.getNotHelpfulCount() : 0));
        // The lambdas capture the holder rather than the position, so a tap uses whatever position
        // the last bind stored.
        holder.yesButton.setOnClickListener(view -> vote(holder, true));
        holder.noButton.setOnClickListener(view -> vote(holder, false));
    }

    /** Both vote buttons are disabled and dimmed before the vote is sent, so a row votes once. */
    static void vote(ReviewHolder holder, boolean helpful) {
        holder.noButton.setEnabled(false);
        holder.noButton.setAlpha(0.5F);
        holder.yesButton.setEnabled(false);
        holder.yesButton.setAlpha(0.5F);
        voteReview(holder.adapter, holder.adapter.context, holder.adapter.reviews.get(holder.position), helpful);
    }

    /** Sends the vote; a counted vote shows in the row's label, a failed vote shows the error alert. */
    public static void voteReview(ReviewListAdapter adapter, Context context, ProductReviewDto review, boolean helpful) {
        ReviewVoteRequest request = new ReviewVoteRequest();
        request.setReviewId(review.getId());
        request.setHelpful(helpful);
        // A new API object is made for each vote, and the base path from BelritoApplication is set
        // on its client before the call.
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        api.getApiClient().setBasePath(BelritoApplication.instance.apiBasePath);
        try {
            api.voteProductReviewAsync(request, new ApiCallback<Void>() {
                @Override
                public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    ((Activity) context).runOnUiThread(new UiDispatchRunnable(adapter, 1));
                }

                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void c(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // The vote counted: the row's label shows the new count.
                    ((Activity) context).runOnUiThread(() -> {
                        if (helpful) {
                            // A null count becomes 1; otherwise it goes up by one, for example
                            // from 4 to 5.
                            review.setHelpfulCount(review.getHelpfulCount() != null ? review.getHelpfulCount() + 1 : 1);
                        } else {
                            review.setNotHelpfulCount(review.getNotHelpfulCount() != null ? review.getNotHelpfulCount() + 1 : 1);
                        }
                        // indexOf finds the review's current row instead of a position captured at
                        // tap time, and the rebind then shows the new count.
                        adapter.notifyItemChanged(adapter.reviews.indexOf(review));
                    });
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            ((Activity) context).runOnUiThread(new UiDispatchRunnable(adapter, 1));
        }
    }
}
