package com.lanvivia.voicemodel.model;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A decoded gift effect kept for replaying: the drawable, and its frame decoder with the decoder's
 * advance() and getCurrentFrameIndex() methods, found by reflection because the webp drawable
 * keeps them private. valid() tells whether all of them were found.
 */
public class GiftQueueData {

    private final Drawable drawable;
    /** The drawable's frame decoder. */
    public Object webDecode;
    /** Moves the decoder one frame on. */
    public Method advance;
    /** Returns the decoder's current frame index. */
    public Method getFrame;

    public GiftQueueData(Drawable drawable) {
        this.drawable = drawable;
        try {
            // WebpDrawable -> state -> frameLoader -> decoder, as laid out by the webp decoder.
            Object state = readField(drawable, "state");
            Object frameLoader = readField(state, "frameLoader");
            webDecode = readField(frameLoader, "webpDecoder");
            if (webDecode == null) {
                webDecode = readField(frameLoader, "gifDecoder");
            }
            if (webDecode != null) {
                advance = webDecode.getClass().getMethod("advance");
                getFrame = webDecode.getClass().getMethod("getCurrentFrameIndex");
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            webDecode = null;
            advance = null;
            getFrame = null;
        }
    }

    private static Object readField(Object owner, String name) throws IllegalAccessException {
        if (owner == null) return null;
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean valid() {
        return drawable != null && webDecode != null && advance != null && getFrame != null;
    }
}
