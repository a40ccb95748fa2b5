package app.listeners;

/**
 * The shipping step's scripts on the shop's checkout page. Kind 2: once the pickup option is
 * clicked, the page tells whether it is chosen (ShippingValueCallback). Kind 4: the page continues
 * to the shop's next step.
 */
public final class ShippingScriptRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShippingScriptRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            CommonShippingWebViewClient.CommonShippingOuter outer = (CommonShippingWebViewClient.CommonShippingOuter) target;
            outer.client.fragment.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").checked",
                    new ShippingValueCallback(outer));
        } else {
            ((ShippingValueCallback) target).outer.client.fragment.webView
                    .evaluateJavascript("document.querySelector('#continue_button').click()", null);
        }
    }
}
