/*
 * Java proxy for a CLR class. Constructing it creates the CLR object through a static native call,
 * and PlayerInitialize crosses into the CLR with the two camera URLs. typeof returns the
 * System.Type that InitJNI stores.
 */
package vellavia;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class Initplayer extends system.Object implements VertexpiPlayer {
    protected Initplayer(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    @ClrConstructor("()V")
    public Initplayer() {
        // The null environment and zero handle are placeholders; __ctorInitplayer0 then creates
        // the CLR object.
        super((INJEnv)null, 0);
        __ctorInitplayer0(this);
    }

    /**
     * Static native call that gets the new proxy as its argument, so that the CLR object it
     * creates is tied to this instance.
     */
    @ClrMethod("()V")
    private native static void __ctorInitplayer0(IClrProxy thiz);

    /**
     * The descriptor lists two System.String parameters and a void return, matching the two Java
     * String parameters.
     */
    @Override
    @ClrMethod("(LSystem/String;LSystem/String;)V")
    public native void PlayerInitialize(String camera1Url, String camera2Url);

    /**
     * typeof returns null until InitJNI sets this.
     */
    private static Type staticType;

    public static Type typeof() {
        return staticType;
    }

    private static void InitJNI(INJEnv env, Type staticType) {
        Initplayer.staticType = staticType;
    }
}
