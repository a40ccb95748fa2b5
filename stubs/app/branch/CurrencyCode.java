// Stand-in for the Branch SDK's CurrencyType (io.branch.sdk.android:library), renamed
// app.branch.CurrencyCode in the code: one ISO 4217 code. valueOf throws for a code that is not one,
// as the SDK's enum does.
package app.branch;

import java.util.Currency;

public final class CurrencyCode {
    public final String code;

    private CurrencyCode(String code) {
        this.code = code;
    }

    public static CurrencyCode valueOf(String code) {
        return new CurrencyCode(Currency.getInstance(code).getCurrencyCode());
    }

    @Override
    public String toString() {
        return code;
    }
}
