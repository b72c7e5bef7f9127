/*
 * Immutable progress snapshot of a current count and a total, stored with no range check.
 */
package com.welrorel.btota.install;

public class ProgressInfo {
    private final long current;
    private final long total;

    public ProgressInfo(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
