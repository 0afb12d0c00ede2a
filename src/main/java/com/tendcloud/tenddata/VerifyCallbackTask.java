/*
 * Runnable that passes the result of a "verify" request to its callback: code 200 sends only the
 * message to the one-argument method, and any other code sends both code and message to the
 * two-argument method.
 */
package com.tendcloud.tenddata;

class VerifyCallbackTask implements Runnable
{
    final ew owner;
    final String action;
    final d_2 callback;
    final int code;
    final String message;

    VerifyCallbackTask(final ew owner, final String action, final d_2 callback, final int code, final String message)
    {
        this.owner = owner;
        this.action = action;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run()
    {
        // A task built for another action, or with a null callback, returns here without calling
        // anything.
        if (!action.equals("verify") || callback == null)
        {
            return;
        }

        if (code == 200)
        {
            callback.a(message);
            return;
        }
        else
        {
            callback.a(code, message);
            return;
        }
    }
}
