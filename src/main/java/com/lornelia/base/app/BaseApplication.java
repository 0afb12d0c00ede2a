/*
 * Application subclass that adds nothing to the platform default.
 */
package com.lornelia.base.app;

import android.app.Application;

public class BaseApplication extends Application {
}
