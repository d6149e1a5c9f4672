// Stand-in for the Android support library's android.support.v4.content.ContextCompat (not served by any registry):
// hands the call on to the framework's Context.getColor.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
