package com.meltania.shimao.model;

/**
 * The account as loadAccountInfo returns it and the "user" table keeps it; gender "0" female, "1" male.
 */
public class AccountInfo {
	private String accountUser;
	private String gender;
	private String realName;

	public String getAccountUser() {
		return accountUser;
	}

	public String getGender() {
		return gender;
	}

	public String getRealName() {
		return realName;
	}

	public void setAccountUser(String accountUser) {
		this.accountUser = accountUser;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

}
