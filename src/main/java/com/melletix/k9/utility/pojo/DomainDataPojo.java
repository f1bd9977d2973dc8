/*
 * Holds a mail domain's server settings as mapped by Gson: a name and group, plus a URL, port and
 * SSL flag for each of web, IMAP, POP and SMTP, with a login flag for web. Every value is a
 * String, including ports and flags, so callers must convert them. A key missing from the JSON
 * leaves its field null. toString prints all fifteen fields in declaration order, with null shown
 * as the word null.
 */
package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DomainDataPojo {

	@Expose
	@SerializedName("domain_name")
	private String domainName;

	@Expose
	@SerializedName("domain_group")
	private String domainGroup;

	@Expose
	@SerializedName("web_url")
	private String webUrl;

	@Expose
	@SerializedName("web_ssl")
	private String webSsl;

	/**
	 * Kept as text like the SSL flags. No code here defines its values.
	 */
	@Expose
	@SerializedName("web_login")
	private String webLogin;

	/**
	 * A String port means a caller converting it with Integer.parseInt gets a
	 * NumberFormatException for null or non-numeric text. The same holds for imapPort, popPort and
	 * smtpPort.
	 */
	@Expose
	@SerializedName("web_port")
	private String webPort;

	@Expose
	@SerializedName("imap_url")
	private String imapUrl;

	@Expose
	@SerializedName("imap_port")
	private String imapPort;

	/**
	 * The SSL flags are text, and their meaning is left to the code that reads them.
	 */
	@Expose
	@SerializedName("imap_ssl")
	private String imapSsl;

	@Expose
	@SerializedName("pop_url")
	private String popUrl;

	@Expose
	@SerializedName("pop_port")
	private String popPort;

	@Expose
	@SerializedName("pop_ssl")
	private String popSsl;

	@Expose
	@SerializedName("smtp_url")
	private String smtpUrl;

	@Expose
	@SerializedName("smtp_port")
	private String smtpPort;

	@Expose
	@SerializedName("smtp_ssl")
	private String smtpSsl;

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainGroup() {
		return domainGroup;
	}

	public void setDomainGroup(String domainGroup) {
		this.domainGroup = domainGroup;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getWebSsl() {
		return webSsl;
	}

	public void setWebSsl(String webSsl) {
		this.webSsl = webSsl;
	}

	public String getWebLogin() {
		return webLogin;
	}

	public void setWebLogin(String webLogin) {
		this.webLogin = webLogin;
	}

	public String getWebPort() {
		return webPort;
	}

	public void setWebPort(String webPort) {
		this.webPort = webPort;
	}

	public String getImapUrl() {
		return imapUrl;
	}

	public void setImapUrl(String imapUrl) {
		this.imapUrl = imapUrl;
	}

	public String getImapPort() {
		return imapPort;
	}

	public void setImapPort(String imapPort) {
		this.imapPort = imapPort;
	}

	public String getImapSsl() {
		return imapSsl;
	}

	public void setImapSsl(String imapSsl) {
		this.imapSsl = imapSsl;
	}

	public String getPopUrl() {
		return popUrl;
	}

	public void setPopUrl(String popUrl) {
		this.popUrl = popUrl;
	}

	public String getPopPort() {
		return popPort;
	}

	public void setPopPort(String popPort) {
		this.popPort = popPort;
	}

	public String getPopSsl() {
		return popSsl;
	}

	public void setPopSsl(String popSsl) {
		this.popSsl = popSsl;
	}

	public String getSmtpUrl() {
		return smtpUrl;
	}

	public void setSmtpUrl(String smtpUrl) {
		this.smtpUrl = smtpUrl;
	}

	public String getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getSmtpSsl() {
		return smtpSsl;
	}

	public void setSmtpSsl(String smtpSsl) {
		this.smtpSsl = smtpSsl;
	}

	/**
	 * Useful for logging: every field is printed in full, quoted, in the same order as the fields
	 * are declared.
	 */
	@Override
	public String toString() {
		return "DomainDataPojo{" +
				"domainName='" + domainName + '\'' +
				", domainGroup='" + domainGroup + '\'' +
				", webUrl='" + webUrl + '\'' +
				", webSsl='" + webSsl + '\'' +
				", webLogin='" + webLogin + '\'' +
				", webPort='" + webPort + '\'' +
				", imapUrl='" + imapUrl + '\'' +
				", imapPort='" + imapPort + '\'' +
				", imapSsl='" + imapSsl + '\'' +
				", popUrl='" + popUrl + '\'' +
				", popPort='" + popPort + '\'' +
				", popSsl='" + popSsl + '\'' +
				", smtpUrl='" + smtpUrl + '\'' +
				", smtpPort='" + smtpPort + '\'' +
				", smtpSsl='" + smtpSsl + '\'' +
				'}';
	}
}
