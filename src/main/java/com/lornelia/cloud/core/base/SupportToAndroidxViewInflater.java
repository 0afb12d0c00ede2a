package com.lornelia.cloud.core.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The support library and androidx share resource names (abc_screen_toolbar, ...), so one merged
 * resource table holds only one copy of each appcompat layout, and here it is the support
 * library's (it comes first in the aapt run). Those layouts name android.support.v7 classes, which
 * androidx's AppCompatDelegate cannot use (ClassCastException to androidx DecorContentParent).
 * Themes of androidx activities name this class as viewInflaterClass: it builds the androidx class
 * for each android.support.v7 tag that has one. A layout's RecyclerView tag names the class its
 * screen binds (support or androidx), so it has no androidx.appcompat twin and is built as written.
 */
public class SupportToAndroidxViewInflater extends AppCompatViewInflater {
    private static final String[][] PREFIXES = {
        {"android.support.v7.widget.", "androidx.appcompat.widget."},
        {"android.support.v7.view.menu.", "androidx.appcompat.view.menu."},
        {"android.support.v7.app.", "androidx.appcompat.app."},
    };
    private static final Map<String, Constructor<? extends View>> CACHE = new HashMap<>();

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        for (String[] p : PREFIXES) {
            if (name.startsWith(p[0])) {
                return instantiate(context, p[1] + name.substring(p[0].length()), attrs);
            }
        }
        return null;
    }

    private static View instantiate(Context context, String className, AttributeSet attrs) {
        try {
            Constructor<? extends View> c = CACHE.get(className);
            if (c == null) {
                c = Class.forName(className, false, context.getClassLoader())
                        .asSubclass(View.class)
                        .getConstructor(Context.class, AttributeSet.class);
                CACHE.put(className, c);
            }
            return c.newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
