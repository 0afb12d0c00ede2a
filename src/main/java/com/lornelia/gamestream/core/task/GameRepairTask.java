/*
 * Sends one game-repair request over an EnetConnection to the host and port in GStreamAppSub, and
 * reports the outcome to a RepairListener. startRepair starts a worker thread that connects with a
 * 5000 ms timeout and writes a header of request type and subtype. It then waits up to the timeout
 * for a reply of at most 128 bytes, decodes it as UTF-8 JSON into SimpleRes, and maps the result
 * to a listener callback. The volatile running flag rejects overlapping requests, and each handled
 * exit of the worker clears it. Listener callbacks run on the worker thread.
 */
package com.lornelia.gamestream.core.task;

import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.bean.SimpleRes;
import com.lornelia.gamestream.core.utils.GsonUtil;
import gamestream.res.lookup.util.ResourceLookup;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class GameRepairTask {
    private final String tag = "GameRepairTask ";

    private final GStreamAppSub appSub;
    private final int timeout = 5000;

    private EnetConnection connection;
    private final short requestType = 0xA03;
    private final short requestSubType = 0x01;
    /**
     * A 1024-byte buffer reused by every request; only its first 4 bytes are written.
     */
    private final ByteBuffer sendBuffer = ByteBuffer.allocate(1024);
    private RepairListener listener;
    private volatile boolean running = false;
    private Thread thread;
    public GameRepairTask(GStreamAppSub appSub) {
        this.appSub = appSub;
    }
    
    /**
     * synchronized together with the running check stops two callers from both starting a worker.
     * A busy task reports error code 1 and returns.
     */
    public synchronized void startRepair(){
        if (running){
            if (listener!=null){
                listener.onError(1,AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_try_again_later")));
            }
            return;
        }
        running = true;
        thread = new Thread(){
            @Override
            public void run() {
               running = true;
               try {
                   connection = EnetConnection.connect(appSub.getHost(), appSub.getHttpcentport(), timeout);
               }catch (IOException e){
                   if (listener!=null){
                       listener.onError(2,AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_game_repair_connet_error")));
                   }
                   running = false;
                   return;
               }
               // 请求头：类型和子类型
               sendBuffer.rewind();
               sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
               sendBuffer.putShort(requestType);
               sendBuffer.putShort(requestSubType);
               try {
                   // This locks on the worker Thread object itself, not on the GameRepairTask.
                   synchronized (this){
                       connection.pump();
                       connection.writePacket(sendBuffer);
                   }
               }catch (IOException e){
                   if (listener!=null){
                       listener.onError(3,AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_game_repair_request_error")));
                   }
                   connection.close();
                   running = false;
                   return;
               }
                try {
                    // Reads one packet of at most 128 bytes, waiting up to timeout ms; an
                    // IOException here is reported as a timeout with code 4.
                    ByteBuffer buffer = connection.readPacket(128, timeout);
                    String response = Charset.forName("utf-8").decode(buffer).toString();
                    try {
                        if (listener!=null){
                            SimpleRes simpleRes = GsonUtil.GsonToBean(response, SimpleRes.class);
                            // A res of 0 reports the success string and -1 reports the fail
                            // string, both through onSuccess with code 0; any other value produces
                            // no callback. A null result throws and is caught as a parse failure,
                            // code 4.
                            if (simpleRes.getRes() == 0) {
                                listener.onSuccess(0,AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_game_repair_success")));
                            }else if (simpleRes.getRes() == -1){
                                listener.onSuccess(0,AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_game_repair_fail")));
                            }
                        }
                    } catch (Exception e) {
                        if (listener!=null){
                            listener.onError(4,AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_game_repair_fail")));
                        }
                        connection.close();
                        running = false;
                        return;
                    }
                    connection.close();
                    running = false;
                }
                catch (IOException e)
                {

                    if (listener!=null){
                        listener.onError(4,AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(),"dl_game_repair_time_out")));
                    }
                    connection.close();
                    running = false;
                }
            }
        };
        thread.setName("gameRepair");
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }
    /**
     * The worker is joined, so the connection is closed only after it has returned; an exception
     * from join is ignored.
     */
    public void stop(){
        if (thread!=null){
            if (thread.isAlive()){
                thread.interrupt();
                try {
                    thread.join();
                }catch (Exception e){

                }
            }
        }
        if (connection!=null){
            connection.close();
        }
        running = false;
    }
    public void setListener(RepairListener listener) {
        this.listener = listener;
    }

    public interface RepairListener{
        void onSuccess(int code,String msg);
        void onError(int code,String msg);
    }

}
