/*
 * Mutable holder for a resolution list reply: type, client id, result, message and a list of width
 * and height pairs held in the nested ResolutionResponse class. It only stores and returns values.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import java.util.List;

public class RtspResolutionRes {
        /**
         * type : resolutionListResponse
         * clientId : 1000
         * result : 1
         * resolutionList : [{"width":45671,"height":45671}]
         */

        private String type;
        private int clientId;
        private int result;
        private String msg;
        /**
         * The list is stored and returned as the same reference, not a copy, so a caller's changes
         * show here. It is null until setResolutionList runs, and any reader has to allow for
         * that.
         */
        private List<ResolutionResponse> resolutionList;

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

        public List<ResolutionResponse> getResolutionList() {
                return resolutionList;
        }

        public void setResolutionList(List<ResolutionResponse> resolutionList) {
                this.resolutionList = resolutionList;
        }

        /**
         * A single width and height pair; both are ints that default to 0 and are not checked to
         * be positive.
         */
        public static class ResolutionResponse {
                /**
                 * width:440
                 * height:1080
                 */

                private int width;
                private int height;

                public int getWidth() {
                        return width;
                }

                public void setWidth(int width) {
                        this.width = width;
                }

                public int getHeight() {
                        return height;
                }

                public void setHeight(int height) {
                        this.height = height;
                }
        }
}
