// Stand-in for the MPermissions library (com.zhy.m.permission): marks the method to call when any
// permission asked for under this request code is refused.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionDenied {
    int value();
}
