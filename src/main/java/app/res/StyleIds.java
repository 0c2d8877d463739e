package app.res;

/**
 * Style resource ids, each a literal constant pinned in res/values/public.xml.
 */
public final class StyleIds {

    public static final int FullDialog = 2131886309;
    public static final int MyAlertDialogTheme = 2131886320;
    public static final int MyTransparentDialogUpdate = 2131886321;
}
