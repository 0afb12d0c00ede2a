package gamestream.res.lookup.util;

import android.content.Context;

/**
 * Resources of the streaming module found by name (the module is also built into partner apps,
 * where its resources get other ids).
 */
public class ResourceLookup {

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    /**
     * Same as {@link #getStringId}: the strings the connection code shows.
     */
    public static int findResource(Context context, String name) {
        return getStringId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
