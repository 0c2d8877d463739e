/*
 * Holds three compile-time int identifiers for raw resources, referenced by field name.
 */
package app.res;

public final class RawIds {

    public static final int clickbutton = 2131755015;

    public static final int soundhit = 2131755025;
    public static final int soundjump = 2131755026;
}
