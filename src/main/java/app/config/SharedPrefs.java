/*
 * Returns the "info" string that SaveInfoCallback stores in the private "TUT" preferences, or an
 * empty string when unset.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {


    public static String getSavedInfo(Context context){
        SharedPreferences  mPrefs  = context.getSharedPreferences("TUT", Context.MODE_PRIVATE);

       return mPrefs.getString("info", "");
    }

}
