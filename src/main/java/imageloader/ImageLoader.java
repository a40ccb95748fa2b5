package imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import imagecache.CacheStrategy;
import transitions.TransitionOptions;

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
        private CacheStrategy diskCacheStrategy = CacheStrategy.ALL;
        private TransitionOptions transition;

        ImageRequest(RequestManager requests, String url) {
            this.requests = requests;
            this.url = url;
        }

        public CacheStrategy getDiskCacheStrategy() {
            return diskCacheStrategy;
        }

        public void setDiskCacheStrategy(CacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
        }

        public ImageRequest transition(TransitionOptions transition) {
            this.transition = transition;
            return this;
        }

        public void into(ImageView view) {
            if (view == null) {
                return;
            }
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
                    requests.load(url).diskCacheStrategy(diskCacheStrategy.strategy);
            if (transition != null) {
                request = request.transition(transition.toGlide());
            }
            request.into(view);
        }
    }
}
