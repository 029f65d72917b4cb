/*
 * Pairs an error code string with a tip string; the two-argument constructor fills both at once,
 * while the no-argument one leaves both null.
 */
package com.meltania.shimao.model;

public class ErrorMsg {
	private String ErrorCode;
	private String ErrorTip;
	public ErrorMsg() {};

	public  ErrorMsg(String ErrorCode,String ErrorTip) {
		this.ErrorCode = ErrorCode;
		this.ErrorTip = ErrorTip;
	};
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorTip() {
		return ErrorTip;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorTip(String ErrorTip) {
		this.ErrorTip = ErrorTip;
	}
	
}
