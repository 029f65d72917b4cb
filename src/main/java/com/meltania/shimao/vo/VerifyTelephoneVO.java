package com.meltania.shimao.vo;

/**
 * The code sent to the phone; the client compares it.
 */
public class VerifyTelephoneVO {
	private String verificationCode;

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

}
