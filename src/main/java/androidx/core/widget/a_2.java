package androidx.core.widget;

import app.callbacks2.CartWebViewClient;

/**
 * Kind 5: some time after the Alipay page, Alipay links may open the Alipay app again.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((CartWebViewClient) target).alipayDone = false;
        } else {
            ((Runnable) target).run();
        }
    }
}
