/*
 * Stand-in for jni4net's proxy of System.Object. The handle names an object of the stand-in .NET
 * side (clr.vellavia); toString, like the real proxy's, answers that object's ToString.
 */
package system;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

public class Object implements IClrProxy {

    private static final Map<Long, java.lang.Object> CLR_OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_HANDLE = new AtomicLong();
    private long handle;

    public Object(INJEnv env, long handle) {
        this.handle = handle;
    }

    /**
     * Gives the proxy of an object of the stand-in .NET side.
     */
    public static Object of(java.lang.Object clrObject) {
        return new Object(null, register(clrObject));
    }

    /**
     * Puts an object of the stand-in .NET side behind a proxy, as a CLR constructor does.
     */
    public static void attach(IClrProxy proxy, java.lang.Object clrObject) {
        ((Object) proxy).handle = register(clrObject);
    }

    private static long register(java.lang.Object clrObject) {
        long handle = LAST_HANDLE.incrementAndGet();
        CLR_OBJECTS.put(handle, clrObject);
        return handle;
    }

    @Override
    public String toString() {
        java.lang.Object clrObject = CLR_OBJECTS.get(handle);
        return clrObject == null ? super.toString() : clrObject.toString();
    }
}
