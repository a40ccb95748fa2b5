/*
 * Wraps Glide in a two-step builder. with binds a RequestManager to an activity, and load captures
 * one URL. The ImageRequest then holds a disk cache strategy and an optional transition until into
 * starts the Glide load. Nothing is requested before into is called.
 */
package imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads images into views (Glide).
 */
public final class ImageLoader {
    private final RequestManager requests;

    private ImageLoader(RequestManager requests) {
        this.requests = requests;
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public ImageRequest load(String url) {
        return new ImageRequest(requests, url);
    }

    public static final class ImageRequest {
        private final RequestManager requests;
        private final String url;
        /**
         * By default both the original data and the transformed image are cached on disk.
         */
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        private DrawableTransitionOptions transition;

        ImageRequest(RequestManager requests, String url) {
            this.requests = requests;
            this.url = url;
        }

        public DiskCacheStrategy getDiskCacheStrategy() {
            return diskCacheStrategy;
        }

        public void setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
        }

        /**
         * Returns this so it can be chained before into, unlike setDiskCacheStrategy, which
         * returns nothing.
         */
        public ImageRequest transition(DrawableTransitionOptions transition) {
            this.transition = transition;
            return this;
        }

        public void into(ImageView view) {
            // A null target makes the request a no-op instead of reaching Glide.
            if (view == null) {
                return;
            }
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
                    requests.load(url).diskCacheStrategy(diskCacheStrategy);
            if (transition != null) {
                request = request.transition(transition);
            }
            request.into(view);
        }
    }
}
