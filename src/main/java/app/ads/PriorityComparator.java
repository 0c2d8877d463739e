package app.ads;

import app.common.data.model.Metrics;

import java.util.Comparator;

/**
 * Orders Metrics by network index, lowest first.
 */
public class PriorityComparator implements Comparator<Metrics> {

    @Override
    public int compare(Metrics first, Metrics second) {
        return Integer.compare(first.priority, second.priority);
    }
}
