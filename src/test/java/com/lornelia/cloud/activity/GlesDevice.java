package com.lornelia.cloud.activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in of the device's OpenGL ES 2.0, which this host lacks (its EGL is a native
 * library): libGDX asks EGL for a GLES 2.0 config before it makes its view, and a phone has one.
 * The view's GL thread gets no surface here, so nothing is drawn and no other EGL call is made.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class GlesDevice {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
