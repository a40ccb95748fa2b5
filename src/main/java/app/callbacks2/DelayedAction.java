package app.callbacks2;

/**
 * Posted work. Kind 5: some time after the Alipay page, Alipay links may open the Alipay app again;
 * otherwise the Runnable given runs.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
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
