/*
 * Stand-in for jni4net's attribute of the same name: marks a Java proxy of a CLR class.
 */
package net.sf.jni4net.attributes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClrType {
}
