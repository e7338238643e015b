/*
 * Wraps a .NET object for Java through jni4net: each public method is native and runs the matching
 * CLR member, passing Java ints, booleans and strings across. A proxy either binds an existing CLR
 * handle or creates a fresh CLR instance, and typeof returns the CLR type that InitJNI stored.
 */
package vellavia;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class DMG extends system.Object implements IVertexpi {
    protected DMG(INJEnv __env, long __handle) {
        super(__env, __handle);
    }

    @ClrConstructor("()V")
    public DMG() {
        // Passes a null environment and a zero handle so no CLR object is bound yet; the native
        // constructor call below then creates one and attaches it to this proxy.
        super((INJEnv)null, 0);
        __ctorDMG0(this);
    }

    @ClrMethod("()V")
    private native static void __ctorDMG0(IClrProxy thiz);

    @Override
    @ClrMethod("(ILSystem/String;LSystem/String;ILSystem/String;IILSystem/String;LSystem/String;LSystem/String;ZZZZLSystem/String;LSystem/String;LSystem/String;LSystem/String;Z)LSystem/String;")
    public native String MakeDMGRequest(int portSchema, String del1, String del2, int delayTime, String serialPortName, int baudRate, int dataBits, String url, String ssoIdLicense, String action, boolean multi, boolean firstWeighingCompleted, boolean secondWeighingCompleted, boolean tpWeight, String camera1Url, String camera2Url, String securityKey, String imageType, boolean ip);

    @ClrMethod("(ILSystem/String;LSystem/String;ILSystem/String;IILSystem/String;LSystem/String;LSystem/String;ZZZZLSystem/String;LSystem/String;LSystem/String;Z)LSystem/String;")
    public native String GetPortsList(int arg0, String arg1, String arg2, int arg3, String arg4, int arg5, int arg6, String arg7, String arg8, String arg9, boolean arg10, boolean arg11, boolean arg12, boolean arg13, String arg14, String arg15, String arg16, boolean arg17);

    @ClrMethod("(ILSystem/String;LSystem/String;ILSystem/String;IILSystem/String;LSystem/String;LSystem/String;ZZZZLSystem/String;LSystem/String;LSystem/String;Z)LSystem/String;")
    public native String readWeightFromSerial(int arg0, String arg1, String arg2, int arg3, String arg4, int arg5, int arg6, String arg7, String arg8, String arg9, boolean arg10, boolean arg11, boolean arg12, boolean arg13, String arg14, String arg15, String arg16, boolean arg17);

    private static Type staticType;

    public static Type typeof() {
        // Holds null until InitJNI has run.
        return staticType;
    }

    private static void InitJNI(INJEnv env, Type staticType) {
        DMG.staticType = staticType;
    }
}
