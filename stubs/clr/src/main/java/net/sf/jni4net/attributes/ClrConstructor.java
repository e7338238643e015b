/*
 * Stand-in for jni4net's attribute of the same name: names the CLR signature of a proxy member.
 */
package net.sf.jni4net.attributes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClrConstructor {
    String value();
}
