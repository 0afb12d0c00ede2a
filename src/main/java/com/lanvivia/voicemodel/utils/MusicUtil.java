/*
 * Queries the external audio media store for rows flagged as music, in the store's default sort
 * order. It drops rows shorter than MIN_DURATION and maps each remaining row to a MusicModel.
 */
package com.lanvivia.voicemodel.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.model.MusicModel;

import java.util.ArrayList;
import java.util.List;

public class MusicUtil {
    /**
     * Songs shorter than this (ms) are left out (ringtones, notifications).
     */
    private static final int MIN_DURATION = 60 * 1000;

    /**
     * The device's music files from the media store; null when the store cannot be read.
     */
    public static List<MusicModel> getmusic() {
        // A null projection fetches every column. The selection keeps only rows whose IS_MUSIC
        // flag is nonzero.
        Cursor cursor = App.get().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return null;
        }
        List<MusicModel> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Duration is read first so that short rows are skipped before any other column is
                // read. A missing column makes getColumnIndexOrThrow throw out of this method.
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                // For example, a 45000 ms clip is skipped while a 60000 ms track is kept.
                if (duration < MIN_DURATION) {
                    continue;
                }
                MusicModel music = new MusicModel();
                music.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                music.setSinger(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                music.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                music.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                music.setDuration(duration);
                music.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                list.add(music);
            }
        } finally {
            // Runs even when a column lookup throws, so the cursor is always released.
            cursor.close();
        }
        // Empty rather than null when no row qualifies, so callers can tell "no music" from "store
        // unreadable".
        return list;
    }
}
