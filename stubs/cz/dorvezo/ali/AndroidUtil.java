// Stand-in for the ali Android utilities: the application context and the screen size.
package cz.dorvezo.ali;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Access to the running application and its display.
 */
public class AndroidUtil {
    /**
     * The application context of the running app, as the framework knows it.
     */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
