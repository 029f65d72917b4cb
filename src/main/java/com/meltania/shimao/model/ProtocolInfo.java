package com.meltania.shimao.model;

/**
 * The register protocol or the release notice text.
 */
public class ProtocolInfo {
	private String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
