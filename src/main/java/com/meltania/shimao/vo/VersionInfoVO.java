/*
 * Carries version information as four strings: description, download, isupdate and version. The
 * accessors store and return values unchanged, so isupdate is compared as text rather than as a
 * boolean.
 */
package com.meltania.shimao.vo;

import java.io.Serializable;

public class VersionInfoVO implements Serializable {
	/**
	 * Fixed serialized-form version; changing it breaks deserializing instances written under the
	 * old value.
	 */
	private static final long serialVersionUID = 1L;
	private String describe;
	private String download;
	private String isupdate;
	private String version;

	public String getDescribe() {
		return this.describe;
	}

	public String getDownload() {
		return this.download;
	}

	public String getIsupdate() {
		return this.isupdate;
	}

	public String getVersion() {
		return this.version;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
