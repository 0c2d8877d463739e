/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package app.ads.api;

public interface DrawableMarker {
}
