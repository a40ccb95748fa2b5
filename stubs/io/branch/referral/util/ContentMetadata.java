// Stand-in for the Branch SDK's ContentMetadata (io.branch.sdk.android:library), with the field
// names the code uses: C = custom metadata, a = content schema, h = quantity, i = price,
// j = currency, p = product variant.
package io.branch.referral.util;

import app.branch.ContentSchema;
import app.branch.CurrencyCode;

import java.util.HashMap;

public class ContentMetadata {
    public final HashMap<String, String> C = new HashMap<>();
    public ContentSchema a;
    public Double h;
    public Double i;
    public CurrencyCode j;
    public String p;
}
