/*
 * Runnable that encodes the payload with cx.e and sends it through ca.a to af.g.f() followed by
 * ew.f, "/" and a hex value computed over those bytes. It then hands the response status, the
 * message and action "SMS" to the owner in a Bundle.
 */
package com.tendcloud.tenddata;

import android.os.Bundle;

class SmsRequestTask implements Runnable
{
    final ew owner;
    final String payload;

    SmsRequestTask(final ew owner, final String payload)
    {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run()
    {
        final byte[] out = cx.e(payload);
        // ew.m is static and shared, so it is reset first; otherwise the hex value would also
        // cover bytes from an earlier request.
        ew.m.reset();
        ew.m.update(out);
        final ca.d_2 response = ca.a(b_2.e, af.g.e(), af.g.g(), (new StringBuilder()).append(af.g.f()).append(ew.f).append("/").append(Long.toHexString(ew.m.getValue())).toString(), af.g.d(), out);
        final Bundle bundle = new Bundle();
        bundle.putInt("status", response.a());
        bundle.putString("message", response.b());
        bundle.putString("action", "SMS");
        owner.a(bundle);
    }
}
