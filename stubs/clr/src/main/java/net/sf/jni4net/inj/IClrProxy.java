/*
 * Stand-in for jni4net's interface of the same name: a Java object that stands for a CLR object.
 */
package net.sf.jni4net.inj;

public interface IClrProxy {
}
