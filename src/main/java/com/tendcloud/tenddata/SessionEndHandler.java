/*
 * Handler that acts when bz.d returns "1" for the af carried in message.obj. It removes pending
 * message 103 from it.i(), sends a session-end task with apiType 11 there as message 102, then
 * sets the state to "2".
 */
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SessionEndHandler extends Handler
{
    SessionEndHandler(final Looper looper)
    {
        super(looper);
    }

    @Override
    public void handleMessage(final Message message)
    {
        try
        {
            final af service = (af)message.obj;
            // Any other state, including "2" after a session end, sends nothing, so a repeated
            // message does not end the session twice.
            if (bz.d(service).equals("1"))
            {
                it.i().removeMessages(103);
                final it.a_2 task = new it.a_2();
                task.a.put("apiType", 11);
                task.a.put("occurTime", String.valueOf(System.currentTimeMillis()));
                task.a.put("sessionEnd", 1);
                task.a.put("service", service);
                Message.obtain(it.i(), 102, task).sendToTarget();
                bz.b("2", service);
            }
        }
        catch (Exception ex)
        {
        }
    }
}
