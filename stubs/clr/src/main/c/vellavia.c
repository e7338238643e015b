/*
 * Stand-in for the native side of the VellaVia C# assembly. The real jni4net binds the native
 * methods of the Java proxies (package vellavia) when the .NET runtime loads the assembly; this
 * library, loaded by the stand-in Bridge.LoadAndRegisterAssemblyFrom, binds them to the Java
 * stand-in of the C# classes (package clr.vellavia), handing every argument on unchanged.
 */
#include <jni.h>

#define S "Ljava/lang/String;"
#define REQUEST "I" S S "I" S "II" S S S "ZZZZ" S S
#define ARGS jint a0, jstring a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jstring a7, \
    jstring a8, jstring a9, jboolean a10, jboolean a11, jboolean a12, jboolean a13, jstring a14, jstring a15
#define PASS a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15

/* Calls the static method NAME of the stand-in class CLS, leaving any exception it throws pending. */
#define CALL(TYPE, CLS, NAME, SIG, ...) \
    jclass cls = (*env)->FindClass(env, CLS); \
    jmethodID method = cls ? (*env)->GetStaticMethodID(env, cls, NAME, SIG) : NULL; \
    return method ? (*env)->CallStatic##TYPE##Method(env, cls, method, ##__VA_ARGS__) : 0

/* A proxy's constructor: the stand-in class CLS creates the object behind it. */
#define CTOR(PROXY, CLS) \
    JNIEXPORT void JNICALL Java_vellavia_##PROXY##__1_1ctor##PROXY##0(JNIEnv *env, jclass proxy, jobject thiz) { \
        jclass cls = (*env)->FindClass(env, CLS); \
        jmethodID method = cls ? (*env)->GetStaticMethodID(env, cls, "__ctor", "(Lnet/sf/jni4net/inj/IClrProxy;)V") : NULL; \
        if (method) { \
            (*env)->CallStaticVoidMethod(env, cls, method, thiz); \
        } \
    }

CTOR(DMG, "clr/vellavia/DMG")
CTOR(Initplayer, "clr/vellavia/Player")
CTOR(MinPlayer, "clr/vellavia/Player")
CTOR(ResPlayer, "clr/vellavia/Player")
CTOR(PortInfo, "clr/vellavia/PortInfo")

JNIEXPORT jobject JNICALL Java_vellavia_DMG_MakeDMGRequest(JNIEnv *env, jobject thiz, ARGS,
        jstring a16, jstring a17, jboolean a18) {
    CALL(Object, "clr/vellavia/DMG", "MakeDMGRequest", "(" REQUEST S S "Z)" S, PASS, a16, a17, a18);
}

JNIEXPORT jobject JNICALL Java_vellavia_DMG_GetPortsList(JNIEnv *env, jobject thiz, ARGS,
        jstring a16, jboolean a17) {
    CALL(Object, "clr/vellavia/DMG", "GetPortsList", "(" REQUEST S "Z)" S, PASS, a16, a17);
}

JNIEXPORT jobject JNICALL Java_vellavia_DMG_readWeightFromSerial(JNIEnv *env, jobject thiz, ARGS,
        jstring a16, jboolean a17) {
    CALL(Object, "clr/vellavia/DMG", "readWeightFromSerial", "(" REQUEST S "Z)" S, PASS, a16, a17);
}

JNIEXPORT void JNICALL Java_vellavia_Initplayer_PlayerInitialize(JNIEnv *env, jobject thiz, jstring a0, jstring a1) {
    jclass cls = (*env)->FindClass(env, "clr/vellavia/Player");
    jmethodID method = cls ? (*env)->GetStaticMethodID(env, cls, "PlayerInitialize", "(" S S ")V") : NULL;
    if (method) {
        (*env)->CallStaticVoidMethod(env, cls, method, a0, a1);
    }
}

JNIEXPORT jboolean JNICALL Java_vellavia_MinPlayer_MinimizePlayer(JNIEnv *env, jobject thiz) {
    CALL(Boolean, "clr/vellavia/Player", "MinimizePlayer", "()Z");
}

JNIEXPORT jboolean JNICALL Java_vellavia_ResPlayer_RestorePlayer(JNIEnv *env, jobject thiz) {
    CALL(Boolean, "clr/vellavia/Player", "RestorePlayer", "()Z");
}

JNIEXPORT jobject JNICALL Java_vellavia_PortInfo_FindComPorts(JNIEnv *env, jclass proxy) {
    CALL(Object, "clr/vellavia/PortInfo", "FindComPorts", "()Lsystem/Object;");
}
