/*
 * Mutable holder for a reply with a type tag, client id, integer result, message and bitrate. It
 * has only getters and setters with no checks, so until a setter runs the strings are null and the
 * ints are 0.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

public class RtspBitrateChangeRes {
     private String  type;
     private int clientId;
     private int  result;
     private String  msg;
     private int  bitrate;

     public String getType() {
          return type;
     }

     public void setType(String type) {
          this.type = type;
     }

     public int getClientId() {
          return clientId;
     }

     public void setClientId(int clientId) {
          this.clientId = clientId;
     }

     public int getResult() {
          return result;
     }

     public void setResult(int result) {
          this.result = result;
     }

     public String getMsg() {
          return msg;
     }

     public void setMsg(String msg) {
          this.msg = msg;
     }

     public int getBitrate() {
          return bitrate;
     }

     public void setBitrate(int bitrate) {
          this.bitrate = bitrate;
     }
}
