package app.ads;

import app.common.data.model.Metrics;

import java.util.Comparator;

/**
 * Orders Metrics by scale (shows per unit of weight), lowest first, so the least shown comes first.
 */
public class ScoreComparator implements Comparator<Metrics> {

    @Override
    public int compare(Metrics first, Metrics second) {
        return Float.compare(first.getScale(), second.getScale());
    }
}
