package vellavia;

/**
 * The DMG web-service call of the C# assembly, implemented by the proxy DMG.
 */
public interface IVertexpi {
    String MakeDMGRequest(int portSchema, String del1, String del2, int delayTime, String serialPortName, int baudRate, int dataBits, String url, String ssoIdLicense, String action, boolean multi, boolean firstWeighingCompleted, boolean secondWeighingCompleted, boolean tpWeight, String camera1Url, String camera2Url, String securityKey, String imageType, boolean ip);
}
