package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.RequestOptions;

/** Retries a checkout query while the checkout is not ready: up to 12 times, each wait 1.2 times longer. */
public class RetryConfigurer implements Function1<RequestOptions.RequestOptionsBuilder<?>, Unit> {
    public final ResultCallback callback;
    public final int kind;

    public RetryConfigurer(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Unit invoke(RequestOptions.RequestOptionsBuilder<?> builder) {
        builder.backoffFactor = 1.2f;
        builder.maxRetries = 12;
        builder.callback = new ReadyCheckFunction(callback);
        return Unit.INSTANCE;
    }
}
