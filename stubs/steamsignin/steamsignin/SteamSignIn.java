package steamsignin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for signing in with Steam (Steam's own sign-in page, which hands back the account's
 * Steam id), a sign-in service that is not rebuilt here. The user agrees only after a test has
 * said so with {@link #agreeAs}; otherwise the sign-in is cancelled, as when the user backs out.
 */
public final class SteamSignIn {

    public interface Callback {
        void onSignedIn(String steamId);

        void onCancel();
    }

    private static volatile String agreedSteamId;

    private SteamSignIn() {
    }

    /** The user agrees to sign in as this Steam account (null: the user backs out). */
    public static void agreeAs(String steamId) {
        agreedSteamId = steamId;
    }

    /** Answers on the main thread, as the sign-in page would when it closes. */
    public static void signIn(Context context, Callback callback) {
        String steamId = agreedSteamId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (steamId == null) {
                callback.onCancel();
            } else {
                callback.onSignedIn(steamId);
            }
        });
    }
}
