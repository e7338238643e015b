/*
 * Java proxy for a .NET object implementing VertexpiRestorePlayer, where RestorePlayer is native
 * and hands back the CLR method's boolean result.
 */
package vellavia;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class ResPlayer extends system.Object implements VertexpiRestorePlayer {
    protected ResPlayer(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    @ClrConstructor("()V")
    public ResPlayer() {
        // Starts unbound, with a null environment and a zero handle; the native call below creates
        // the CLR instance and attaches it to this proxy.
        super((INJEnv)null, 0);
        __ctorResPlayer0(this);
    }

    @ClrMethod("()V")
    private native static void __ctorResPlayer0(IClrProxy thiz);

    @Override
    @ClrMethod("()Z")
    public native boolean RestorePlayer();

    private static Type staticType;

    public static Type typeof() {
        // Returns null until InitJNI has stored the CLR type.
        return staticType;
    }

    private static void InitJNI(INJEnv env, Type staticType) {
        ResPlayer.staticType = staticType;
    }
}
