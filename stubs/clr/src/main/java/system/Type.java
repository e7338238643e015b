/*
 * Stand-in for jni4net's proxy of System.Type.
 */
package system;

import net.sf.jni4net.inj.INJEnv;

public class Type extends Object {
    public Type(INJEnv env, long handle) {
        super(env, handle);
    }
}
