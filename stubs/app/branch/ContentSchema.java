// Stand-in for the Branch SDK's BranchContentSchema (io.branch.sdk.android:library), renamed
// app.branch.ContentSchema in the code.
package app.branch;

public enum ContentSchema {
    COMMERCE_PRODUCT
}
