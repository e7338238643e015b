/*
 * Stand-in for jni4net's interface of the same name: the bridge's environment handed to proxies.
 */
package net.sf.jni4net.inj;

public interface INJEnv {
}
