// Stand-in for the Branch SDK's BranchUniversalObject (io.branch.sdk.android:library), with the
// field names the code uses: a = canonical identifier, i = title, l = content metadata, and the
// content and local index modes.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE {
        PUBLIC, PRIVATE
    }

    public String a;
    public String i;
    public ContentMetadata l = new ContentMetadata();
    public CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    public CONTENT_INDEX_MODE localIndexMode = CONTENT_INDEX_MODE.PUBLIC;
}
