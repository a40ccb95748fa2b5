// Stand-in for the Branch SDK's Defines.Jsonkey (io.branch.sdk.android:library), renamed
// io.branch.referral.q_2 in the code; the keys the code uses.
package io.branch.referral;

public enum q_2 {
    Identity("identity"),
    SearchQuery("search_query"),
    TransactionID("transaction_id");

    private final String key;

    q_2(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
