package branchutil;

import branch.TrackedBranchEvent;

/**
 * Builds a custom Branch event with its description and a first custom-data entry.
 */
public final class BranchEvents {
    public static TrackedBranchEvent create(String name, String description, String key, String value) {
        TrackedBranchEvent event = new TrackedBranchEvent(name);
        event.setDescription(description);
        event.addCustomData(key, value);
        return event;
    }
}
