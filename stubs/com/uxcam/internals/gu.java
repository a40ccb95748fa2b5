// Stand-in for a UXCam SDK internal (com.uxcam:uxcam, com.uxcam.internals.gu): a receiver of text
// values; ab_2 is its callback and b(receiver, value) hands a value to it. Plain, no network: the
// values are kept in memory.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

public class gu {
    public interface ab_2 {
        void a(String value);
    }

    public final List<String> values = new ArrayList<>();

    public static void b(gu receiver, String value) {
        receiver.values.add(value);
    }
}
