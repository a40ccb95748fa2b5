package imagecache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Disk cache use of an image request.
 */
public enum CacheStrategy {
    ALL(DiskCacheStrategy.ALL), NONE(DiskCacheStrategy.NONE);

    public final DiskCacheStrategy strategy;

    CacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
