// Stand-in for the Branch SDK's BranchUniversalObject (io.branch.sdk.android:library), with the
// field names the code uses: a = canonical identifier, i = title, l = content metadata, m and p =
// content and local index modes.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    public enum b_2 {
        PUBLIC, PRIVATE
    }

    public String a;
    public String i;
    public ContentMetadata l = new ContentMetadata();
    public b_2 m = b_2.PUBLIC;
    public b_2 p = b_2.PUBLIC;
}
