// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android, JitPack only, not served): reads an
// .svga file from a URL or the assets, either format 2.x (zlib-compressed protobuf MovieEntity) or 1.x (zip with a
// movie.spec JSON), and decodes its view box, frame rate and frame count into an SVGAVideoEntity. Results are
// delivered on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCallback {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private SVGAParser shared;

        private Companion() {
        }

        public synchronized SVGAParser shareParser() {
            if (shared == null) {
                shared = new SVGAParser(null);
            }
            return shared;
        }
    }

    public static final Companion Companion = new Companion();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private int frameWidth;
    private int frameHeight;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void decodeFromAssets(final String name, final ParseCallback callback) {
        if (context == null) {
            deliver(null, callback);
            return;
        }
        EXECUTOR.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                deliver(decode(readAll(in)), callback);
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    public void decodeFromURL(final URL url, final ParseCallback callback) {
        EXECUTOR.execute(() -> {
            try (InputStream in = url.openStream()) {
                deliver(decode(readAll(in)), callback);
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    public void decodeFromInputStream(final InputStream inputStream, final ParseCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                deliver(decode(readAll(inputStream)), callback);
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCallback callback) {
        if (callback == null) {
            return;
        }
        main.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static SVGAVideoEntity decode(byte[] bytes) throws Exception {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
            return decodeZip(bytes);
        }
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return decodeMovieEntity(out.toByteArray());
    }

    /** 1.x: a zip whose movie.spec holds {"movie":{"viewBox":{"width","height"},"fps","frames"}}. */
    private static SVGAVideoEntity decodeZip(byte[] bytes) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().endsWith("movie.spec")) {
                    JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8)).getJSONObject("movie");
                    JSONObject viewBox = movie.optJSONObject("viewBox");
                    return new SVGAVideoEntity(viewBox == null ? 0 : viewBox.optDouble("width", 0),
                            viewBox == null ? 0 : viewBox.optDouble("height", 0), movie.optInt("fps", 20), movie.optInt("frames", 0));
                }
            }
        }
        throw new IOException("no movie.spec");
    }

    /** 2.x: protobuf MovieEntity, field 2 = MovieParams {1 viewBoxWidth float, 2 viewBoxHeight float, 3 fps, 4 frames}. */
    private static SVGAVideoEntity decodeMovieEntity(byte[] b) throws IOException {
        int[] pos = {0};
        while (pos[0] < b.length) {
            long key = readVarint(b, pos);
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int len = (int) readVarint(b, pos);
                int end = pos[0] + len;
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (pos[0] < end) {
                    long k = readVarint(b, pos);
                    int f = (int) (k >>> 3);
                    int w = (int) (k & 7);
                    if (w == 5) {
                        int bits = (b[pos[0]] & 0xff) | (b[pos[0] + 1] & 0xff) << 8 | (b[pos[0] + 2] & 0xff) << 16 | (b[pos[0] + 3] & 0xff) << 24;
                        pos[0] += 4;
                        if (f == 1) {
                            width = Float.intBitsToFloat(bits);
                        } else if (f == 2) {
                            height = Float.intBitsToFloat(bits);
                        }
                    } else if (w == 0) {
                        long v = readVarint(b, pos);
                        if (f == 3) {
                            fps = (int) v;
                        } else if (f == 4) {
                            frames = (int) v;
                        }
                    } else {
                        skip(b, pos, w);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(b, pos, wire);
        }
        throw new IOException("no movie params");
    }

    private static long readVarint(byte[] b, int[] pos) throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= b.length) {
                throw new IOException("truncated");
            }
            byte x = b[pos[0]++];
            result |= (long) (x & 0x7f) << shift;
            if ((x & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("bad varint");
    }

    private static void skip(byte[] b, int[] pos, int wire) throws IOException {
        switch (wire) {
            case 0:
                readVarint(b, pos);
                break;
            case 1:
                pos[0] += 8;
                break;
            case 2:
                int len = (int) readVarint(b, pos);
                pos[0] += len;
                break;
            case 5:
                pos[0] += 4;
                break;
            default:
                throw new IOException("bad wire type " + wire);
        }
    }
}
