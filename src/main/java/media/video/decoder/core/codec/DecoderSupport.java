package media.video.decoder.core.codec;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.lornelia.gamestream.core.utils.GSLog;

/**
 * What the device's video decoders can do: whether an H.265 (HEVC) decoder exists. init is called
 * once before a renderer is built, with the GL renderer string of the device.
 */
public class DecoderSupport {
    private static boolean initialized;
    private static boolean hevcDecoder;
    private static String glRenderer = "";

    public static synchronized void init(Context context, String renderer) {
        glRenderer = renderer == null ? "" : renderer;
        if (initialized) {
            return;
        }
        hevcDecoder = findDecoder("video/hevc");
        initialized = true;
        GSLog.info("DecoderSupport: hevc=" + hevcDecoder + " gl=" + glRenderer);
    }

    public static boolean isHevcSupported() {
        return hevcDecoder;
    }

    public static String getGlRenderer() {
        return glRenderer;
    }

    private static boolean findDecoder(String mimeType) {
        try {
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            GSLog.info("DecoderSupport: codec list unavailable: " + e.getMessage());
        }
        return false;
    }
}
