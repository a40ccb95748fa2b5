/*
 * Stand-in for the Storefront client's retry settings (RetryHandler and its builder): a call is sent
 * again, after a delay that grows by backoffFactor, while callback answers true for the response,
 * at most maxRetries times.
 */
package storefront;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public final class RequestOptions {
    public final long delayMillis;
    public final float backoffFactor;
    public final int maxRetries;
    public final Function1 callback;

    private RequestOptions(RequestOptionsBuilder<?> builder) {
        this.delayMillis = builder.delayMillis;
        this.backoffFactor = builder.backoffFactor;
        this.maxRetries = builder.maxRetries;
        this.callback = builder.callback;
    }

    public static final class RequestOptionsBuilder<T> {
        public final long delayMillis;
        public Function1 callback;
        public float backoffFactor = 1f;
        public int maxRetries;

        public RequestOptionsBuilder(Long delay, TimeUnit unit, Function1 callback) {
            this.delayMillis = unit.toMillis(delay);
            this.callback = callback;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
