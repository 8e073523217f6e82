package com.github.dfqin.grantor;

/**
 * Replacement for Grantor's permission result listener (see PermissionsUtil for why grantor
 * itself can't be used here).
 */
public interface PermissionListener {

    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
