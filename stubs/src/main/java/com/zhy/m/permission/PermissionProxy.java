// Stand-in for the MPermissions library (com.zhy.m.permission): the interface of the
// <class>$$PermissionProxy classes that MPermissions loads by name for each requesting class.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T target, int requestCode);

    void denied(T target, int requestCode);

    void rationale(T target, int requestCode);

    boolean needShowRationale(int requestCode);
}
