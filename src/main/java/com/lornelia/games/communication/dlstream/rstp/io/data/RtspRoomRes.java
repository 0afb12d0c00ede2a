/*
 * Defines the string identifiers for room and control messages, plus plain mutable beans that
 * carry them: Client describes one participant, ClientId pairs an id with a user name,
 * UpdateRoomRes carries a room-wide result with its participant list, and ApplyControlRes carries
 * a control request result. The beans hold no logic beyond getters and setters, and only
 * UpdateRoomRes and ApplyControlRes have a type field, which starts as one of the constants below.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.gamestream.core.bean.INoProguard;

import java.util.List;

public class RtspRoomRes implements INoProguard {

	/**
	 * Values for the type field of the message beans; only TYPE_UPDATE_ROOM and TYPE_APPLY_CONTROL
	 * are used as initial values in this class, and the rest are not referenced here.
	 */
	public static final String TYPE_APPLY_CONTROL   = "applyControl";
	public static final String TYPE_UPDATE_ROOM     = "updateRoom";
	public static final String TYPE_FORGO_CONTROL   = "forgoControl";
	public static final String TYPE_RETRACT_CONTROL = "retractControl";
	public static final String TYPE_PROCESS_CONTROL = "processControl";
	public static final String TYPE_ANCHOR_ONLINE   = "anchorOnline";
	public static final String TYPE_ANCHOR_OFFLINE  = "anchorOffline";
	public static final String TYPE_DESTROY_ROOM    = "destroyRoom";
	public static final String TYPE_START_RELAY     = "startRelay";
	public static final String TYPE_STOP_RELAY      = "stopRelay";

	/**
	 * One participant entry as listed in UpdateRoomRes.clients; all four fields are set through
	 * the constructor and stay mutable afterwards.
	 */
	public static class Client implements INoProguard {
		private int     clientId;
		private boolean isControl;
		private int     status ;
		private  String userName;

		public Client(int clientId, boolean isControl, int status, String userName) {
			this.clientId = clientId;
			this.isControl = isControl;
			this.status = status;
			this.userName = userName;
		}

		public int getClientId() {
			return clientId;
		}

		public int getStatus() {
			return status;
		}

		public String getUserName() {
			return userName;
		}

		/**
		 * Together with setControl this forms a bean property named control, not isControl.
		 */
		public boolean isControl() {
			return isControl;
		}

		public void setClientId(int clientId) {
			this.clientId = clientId;
		}

		public void setControl(boolean control) {
			isControl = control;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}
	/**
	 * Lighter variant of Client that keeps only the id and user name, without the control flag or
	 * status.
	 */
	public static class ClientId implements INoProguard {
		private int     clientId;
		private  String userName;

		public ClientId(int clientId, String userName) {
			this.clientId = clientId;
			this.userName = userName;
		}

		public int getClientId() {
			return clientId;
		}
		public String getUserName() {
			return userName;
		}
		public void setClientId(int clientId) {
			this.clientId = clientId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}

	/**
	 * Room update result; the Client list is held by reference, so getClients and setClients share
	 * the caller's list rather than copying it.
	 */
	public static class UpdateRoomRes implements INoProguard {
		private String       type     = TYPE_UPDATE_ROOM;
		private int          clientId ;
		private String       msg      ;
		private int          result   ;
		private boolean      isRelay  ;
		private List<Client> clients  ;

		/**
		 * The constructor overwrites the TYPE_UPDATE_ROOM initializer with the type argument, so
		 * the initializer never survives construction and callers must pass the type explicitly.
		 */
		public UpdateRoomRes(String type, int clientId, String msg, int result, boolean isRelay, List<Client> clients) {
			this.type = type;
			this.clientId = clientId;
			this.msg = msg;
			this.result = result;
			this.isRelay = isRelay;
			this.clients = clients;
		}

		public int getClientId() {
			return clientId;
		}

		public List<Client> getClients() {
			return clients;
		}

		public String getMsg() {
			return msg;
		}

		public int getResult() {
			return result;
		}

		public String getType() {
			return type;
		}

		public boolean isRelay() {
			return isRelay;
		}

		public void setClientId(int clientId) {
			this.clientId = clientId;
		}

		public void setClients(List<Client> clients) {
			this.clients = clients;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setRelay(boolean relay) {
			isRelay = relay;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Has no declared constructor, so the implicit no-argument one leaves type as
	 * TYPE_APPLY_CONTROL, numbers at 0 and strings null until the setters run.
	 */
	public static class ApplyControlRes implements INoProguard {
		private int    clientId      ;
		private String applyUserName ;
		/**
		 * Held as a String, unlike the int clientId of the same class, so comparing the two ids
		 * needs a conversion.
		 */
		private String applyClientId ;
		private String type          = TYPE_APPLY_CONTROL;
		private String msg           ;
		private int    result        ;

		public int getClientId() {
			return clientId;
		}

		public String getApplyClientId() {
			return applyClientId;
		}

		public String getApplyUserName() {
			return applyUserName;
		}

		public String getMsg() {
			return msg;
		}

		public int getResult() {
			return result;
		}

		public String getType() {
			return type;
		}

		public void setApplyClientId(String applyClientId) {
			this.applyClientId = applyClientId;
		}

		public void setApplyUserName(String applyUserName) {
			this.applyUserName = applyUserName;
		}

		public void setClientId(int clientId) {
			this.clientId = clientId;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
