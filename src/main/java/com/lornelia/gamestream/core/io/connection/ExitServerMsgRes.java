/*
 * Plain holder for the exit-message reply from the server: an operation type, for which the values
 * 1 and 2 are declared as constants, plus a refund amount and free minutes, each with a getter and
 * setter.
 */
package com.lornelia.gamestream.core.io.connection;

public class ExitServerMsgRes {

    public static final int OP_TYPE_1 = 1;
    public static final int OP_TYPE_2 = 2;


        private int op_type;
        private int refund_money;
        private int free_minutes;
        public void setOp_type(int op_type){
            this.op_type = op_type;
        }
        public int getOp_type(){
            return this.op_type;
        }
        public void setRefund_money(int refund_money){
            this.refund_money = refund_money;
        }
        public int getRefund_money(){
            return this.refund_money;
        }

    public int getFree_minutes() {
        return free_minutes;
    }

    public void setFree_minutes(int free_minutes) {
        this.free_minutes = free_minutes;
    }
}
