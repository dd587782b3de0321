package com.test.rommatch.entity;

/**
 * One entry of a permission list: its code and its status (1 granted, 3 not yet).
 */
public class AutoPermission {
    private final int permissionCode;
    private int status;

    public AutoPermission(int permissionCode, int status) {
        this.permissionCode = permissionCode;
        this.status = status;
    }

    public int getPermissionCode() {
        return permissionCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
