/*
 * Application subclass that holds one process-wide static ready flag, read through getReady.
 */
package app.staff.ui;

import android.app.Application;

public class StaffApplication extends Application {

    public static boolean ready;

    public static boolean getReady() {
        return ready;
    }
}
