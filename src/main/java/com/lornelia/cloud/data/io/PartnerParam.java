package com.lornelia.cloud.data.io;

public class PartnerParam {

	private String partner_code = "";
	private String appkey = "";
	private String channel_code = "";
	private String uname = "";
	private String app_version = "";
	private String memmbershiplevel = "";
	private String app_alter = "";
	private String app_platform = "";
	private boolean ismember = false;
	private String register_channel = "";
	private int cloudbean = 0;
	private String phonenumber = "";
	private String version_code = "";
	/**
	 * @return the partner_code
	 */
	public String getPartner_code() {
		return partner_code;
	}
	/**
	 * @param partner_code the partner_code to set
	 */
	public void setPartner_code(String partner_code) {
		this.partner_code = partner_code;
	}



	/**
	 * @return the appkey
	 */
	public String getAppkey() {
		return appkey;
	}
	/**
	 * @param appkey the appkey to set
	 */
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	/**
	 * @return the channel_code
	 */
	public String getChannel_code() {
		return channel_code;
	}
	/**
	 * @param channel_code the channel_code to set
	 */
	public void setChannel_code(String channel_code) {
		this.channel_code = channel_code;
	}
	/**
	 * @return the uname
	 */
	public String getUname() {
		return uname;
	}
	/**
	 * @param uname the uname to set
	 */
	public void setUname(String uname) {
		this.uname = uname;
	}
	/**
	 * @return the app_version
	 */
	public String getApp_version() {
		return app_version;
	}
	/**
	 * @param app_version the app_version to set
	 */
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	
	/**
	 * @return the memmbershiplevel
	 */
	public String getMembershiplevel() {
		return memmbershiplevel;
	}
	/**
	 * @param memmbershiplevel the memmbershiplevel to set
	 */
	public void setMembershiplevel(String memmbershiplevel) {
		this.memmbershiplevel = memmbershiplevel;
	}
	/**
	 * @return the app_alter
	 */
	public String getApp_alter() {
		return app_alter;
	}
	/**
	 * @param app_alter the app_alter to set
	 */
	public void setApp_alter(String app_alter) {
		this.app_alter = app_alter;
	}
	/**
	 * @return the app_platform
	 */
	public String getApp_platform() {
		return app_platform;
	}
	/**
	 * @param app_platform the app_platform to set
	 */
	public void setApp_platform(String app_platform) {
		this.app_platform = app_platform;
	}
	/**
	 * @return the ismember
	 */
	public boolean isIsmember() {
		return ismember;
	}
	/**
	 * @param ismember the ismember to set
	 */
	public void setIsmember(boolean ismember) {
		this.ismember = ismember;
	}
	/**
	 * @return the register_channel
	 */
	public String getRegister_channel() {
		return register_channel;
	}
	/**
	 * @param register_channel the register_channel to set
	 */
	public void setRegister_channel(String register_channel) {
		this.register_channel = register_channel;
	}
	/**
	 * @return the cloudbean
	 */
	public int getCloudbean() {
		return cloudbean;
	}
	/**
	 * @param cloudbean the cloudbean to set
	 */
	public void setCloudbean(int cloudbean) {
		this.cloudbean = cloudbean;
	}

	/**
	 * @return the phonenumber
	 */
	public String getPhonenumber() {
		return phonenumber;
	}
	/**
	 * @param phonenumber the phonenumber to set
	 */
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	/**
	 * @return the version_code
	 */
	public String getVersion_code() {
		return version_code;
	}
	/**
	 * @param version_code the version_code to set
	 */
	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}
	
}
