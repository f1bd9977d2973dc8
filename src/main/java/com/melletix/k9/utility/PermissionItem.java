package com.melletix.k9.utility;

/**
 * A permission the app asks for, with why it needs it.
 */
public class PermissionItem {

    private final String permissionName;
    private final String explanation;

    public PermissionItem(String permissionName, String explanation) {
        this.permissionName = permissionName;
        this.explanation = explanation;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getExplanation() {
        return explanation;
    }
}
