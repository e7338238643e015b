/*
 * Java proxy for a .NET type whose one operation beyond construction is the static native
 * FindComPorts, which runs on the CLR side without an instance.
 */
package vellavia;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class PortInfo extends system.Object {
    protected PortInfo(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    @ClrConstructor("()V")
    public PortInfo() {
        super((INJEnv)null, 0);
        __ctorPortInfo0(this);
    }

    @ClrMethod("()V")
    private native static void __ctorPortInfo0(IClrProxy thiz);

    /**
     * The descriptor declares a nested generic List result, but Java receives it as a plain
     * system.Object proxy.
     */
    @ClrMethod("()[[LSystem/Collections/Generic/List`1;")
    public native static system.Object FindComPorts();

    private static Type staticType;

    public static Type typeof() {
        return staticType;
    }

    private static void InitJNI(INJEnv env, Type staticType) {
        PortInfo.staticType = staticType;
    }
}
