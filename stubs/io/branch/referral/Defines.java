// Stand-in for the Branch SDK's Defines (io.branch.sdk.android:library): the Jsonkey keys the code
// uses.
package io.branch.referral;

public class Defines {
    public enum Jsonkey {
        Identity("identity"),
        SearchQuery("search_query"),
        TransactionID("transaction_id");

        private final String key;

        Jsonkey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
