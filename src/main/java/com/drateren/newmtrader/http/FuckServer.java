/*
 * Marks HttpAPI methods with a key and a string-mode flag, kept at runtime so code can read them
 * reflectively.
 */
package com.drateren.newmtrader.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FuckServer {
    String value() default "";

    /**
     * 是否返回String模式
     */
    boolean string() default false;
}
