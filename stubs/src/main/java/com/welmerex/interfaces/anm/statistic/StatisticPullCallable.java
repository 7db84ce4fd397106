// Stand-in for the host's handle of a running statistic pull (not served): its id, and cancel() to stop the delivery.
package com.welmerex.interfaces.anm.statistic;

public class StatisticPullCallable {

    private final String id;
    private volatile boolean cancelled;

    public StatisticPullCallable(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Read by whoever delivers the rows: once true, no more rows are delivered. */
    public boolean isCancelled() {
        return cancelled;
    }
}
