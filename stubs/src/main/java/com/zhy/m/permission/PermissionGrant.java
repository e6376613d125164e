// Stand-in for the MPermissions library (com.zhy.m.permission): marks the method to call when the
// permissions asked for under this request code are all granted. The app ships the generated
// <class>$$PermissionProxy classes that route to these methods.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionGrant {
    int value();
}
