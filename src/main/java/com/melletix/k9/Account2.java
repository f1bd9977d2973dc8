package com.melletix.k9;

import android.text.TextUtils;

/**
 * A mail account of the app, kept by {@link Preferences}. Callers read several values under more
 * than one name; each such value is stored once.
 */
public class Account2 implements AccountRef {

    private String uuid;
    private String email = "";
    private String password = "";
    /** Base web URL of the account's mail host, ending in "/"; "" until the domain is known. */
    private String webUrl = "";
    private String description = "";
    private String displayName = "";
    private String signature = "";
    /** "1" on, "0" off, "-1" unknown. */
    private String calendarSync = "-1";
    private String contactSync = "-1";
    /** 0 unknown, 1 supported, 2 not supported. */
    private int webLoginStatus;
    private int passwordType;
    private boolean snoozeSupport;
    private String group = "";
    private String autoDowngradingEmail = "";
    private String aliases = "";
    private String domainAliases = "";
    private String readRcptSuffix = "";
    private String defaultAlias = "";
    /** The push server's token for this account. */
    private String token = "";
    /** XGen Sense: 0 unknown, 1 enabled, 2 not available. */
    private int xgenStatus;

    /** When messages deleted on the device are deleted on the server. */
    public enum DeletePolicy {
        NEVER, ON_DELETE
    }

    public Account2() {
    }

    Account2(String uuid) {
        this.uuid = uuid;
    }

    public void save(Preferences preferences) {
        preferences.save(this);
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public String getEmailId() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    /** The name of the account's sync account on the device. */
    public String getLoginKey() {
        return email;
    }

    public String getAccessToken() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getServerUrl() {
        return webUrl;
    }

    public String getBaseUrl() {
        return webUrl;
    }

    public String getApiUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** The account's name in lists; the address until the user names it. */
    @Override
    public String getDescription() {
        return TextUtils.isEmpty(description) ? email : description;
    }

    public String getAccountName() {
        return description;
    }

    public void setAccountName(String accountName) {
        this.description = accountName;
    }

    /** The sender's name. */
    public String getName() {
        return displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCalendarSync() {
        return calendarSync;
    }

    public String getCalendarSyncFlag() {
        return calendarSync;
    }

    public String getSyncFlag() {
        return calendarSync;
    }

    public String getSyncPassword() {
        return password;
    }

    public String getSyncWebUrl() {
        return webUrl;
    }

    public void setCalendarSync(String calendarSync) {
        this.calendarSync = calendarSync;
    }

    public String getContactSync() {
        return contactSync;
    }

    public String getContactSyncEnabled() {
        return contactSync;
    }

    public void setContactSync(String contactSync) {
        this.contactSync = contactSync;
    }

    public int getWebLoginSupported() {
        return webLoginStatus;
    }

    public int getWebLoginStatus() {
        return webLoginStatus;
    }

    public void setWebLoginSupported(int webLoginStatus) {
        this.webLoginStatus = webLoginStatus;
    }

    public void setWebLoginStatus(int webLoginStatus) {
        this.webLoginStatus = webLoginStatus;
    }

    public void setPasswordType(int passwordType) {
        this.passwordType = passwordType;
    }

    public int getSnoozeSupport() {
        return snoozeSupport ? 1 : 0;
    }

    public void setSnoozeSupport(boolean snoozeSupport) {
        this.snoozeSupport = snoozeSupport;
    }

    public String getDefaultGroup() {
        return group;
    }

    public String getGroupName() {
        return group;
    }

    public void setDefaultGroup(String group) {
        this.group = group;
    }

    public void setDomainGroup(String group) {
        this.group = group;
    }

    public String getAutoDowngradingEmail() {
        return autoDowngradingEmail;
    }

    public void setAutoDowngradingEmail(String autoDowngradingEmail) {
        this.autoDowngradingEmail = autoDowngradingEmail;
    }

    /** Comma separated alias addresses. */
    public String getEmailAliases() {
        return aliases;
    }

    public String getAliases() {
        return aliases;
    }

    public void setEmailAliases(String aliases) {
        this.aliases = aliases;
    }

    public void setAliasList(String aliases) {
        this.aliases = aliases;
    }

    public void setDefaultAlias(String defaultAlias) {
        this.defaultAlias = defaultAlias;
    }

    public String getDomainAliases() {
        return domainAliases;
    }

    public void setDomainAliases(String domainAliases) {
        this.domainAliases = domainAliases;
    }

    public void setAliasDomains(String domainAliases) {
        this.domainAliases = domainAliases;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setXgenStatus(int xgenStatus) {
        this.xgenStatus = xgenStatus;
    }

    public void setStatus(int xgenStatus) {
        this.xgenStatus = xgenStatus;
    }

    public String getReadRcptSuffix() {
        return readRcptSuffix;
    }

    /** Group mail goes to the groups of the account's domain group. */
    public boolean isGroupMailEnabled() {
        return !TextUtils.isEmpty(group);
    }

    /** 1 for an account that the mail service hosts, 2 for any other. */
    public int getAccountType() {
        return isHostedAccount() ? 1 : 2;
    }

    /** An account whose domain the mail service hosts: its web URL is known. */
    public boolean isHostedAccount() {
        return !TextUtils.isEmpty(webUrl);
    }
}
