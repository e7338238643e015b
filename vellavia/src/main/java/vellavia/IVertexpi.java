package vellavia;

/**
 * The DMG web-service call of the C# assembly, implemented by the proxy DMG.
 */
public interface IVertexpi {
    String MakeDMGRequest(int arg0, String arg1, String arg2, int arg3, String arg4, int arg5, int arg6, String arg7, String arg8, String arg9, boolean arg10, boolean arg11, boolean arg12, boolean arg13, String arg14, String arg15, String arg16, String arg17, boolean arg18);
}
