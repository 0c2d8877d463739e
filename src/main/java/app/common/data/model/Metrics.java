/*
 * Plain holder for level, position, priority and a scale, which getScale returns.
 */
package app.common.data.model;

public class Metrics {

    public int level, position, priority;
    public float scale;

    public float getScale() {
        return scale;
    }
}
