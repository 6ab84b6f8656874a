/*
 * libkeys: stand-in for the app's native key store, the JNI methods LogoApplication declares.
 * Each getter returns Base64 (standard, padded) of "<server><path>", one fixed path per getter,
 * where <server> is the Java system property "logomaker.server" (the content server in
 * stubs/server), read through JNI on every call. Unset, it is "http://127.0.0.1:0", where
 * nothing answers.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static jstring endpoint(JNIEnv *env, const char *path) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (!sys) return NULL;
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (!gp) return NULL;
    jstring key = (*env)->NewStringUTF(env, "logomaker.server");
    jstring def = (*env)->NewStringUTF(env, "http://127.0.0.1:0");
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, gp, key, def);
    if ((*env)->ExceptionCheck(env) || !val) return NULL;
    const char *server = (*env)->GetStringUTFChars(env, val, NULL);
    size_t n = strlen(server) + strlen(path), i, o = 0;
    unsigned char *in = malloc(n + 1);
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    strcpy((char *) in, server);
    strcat((char *) in, path);
    (*env)->ReleaseStringUTFChars(env, val, server);
    for (i = 0; i < n; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        out[o++] = B64[v >> 18 & 63];
        out[o++] = B64[v >> 12 & 63];
        out[o++] = i + 1 < n ? B64[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    jstring result = (*env)->NewStringUTF(env, out);
    free(in);
    free(out);
    return result;
}

#define GETTER(name, path) \
    JNIEXPORT jstring JNICALL Java_com_melrarix_logomaker_LogoApplication_##name(JNIEnv *env, jobject self) { \
        return endpoint(env, path); \
    }

GETTER(getNative2, "/api/templates/0")   /* home template list, mode 0 Logo */
GETTER(getNative21, "/api/templates/1")  /* mode 1 Poster */
GETTER(getNative22, "/api/templates/2")  /* mode 2 B Card */
GETTER(getNative23, "/api/templates/3")  /* mode 3 Invitation */
GETTER(getNative3, "/api/template/0")    /* template detail, modes 0..3 */
GETTER(getNative31, "/api/template/1")
GETTER(getNative32, "/api/template/2")
GETTER(getNative33, "/api/template/3")
GETTER(getNative4, "/files/")            /* file base; also the template sticker base of mode 0 */
GETTER(getNative41, "/st/1/")            /* template sticker base, modes 1..3 */
GETTER(getNative42, "/st/2/")
GETTER(getNative43, "/st/3/")
GETTER(getNative0, "/api/stickers")      /* sticker catalogue */
GETTER(getNative1, "/api/backgrounds")   /* background catalogue */
GETTER(getNativeFontU, "/api/fonts")     /* font list */
GETTER(getAi, "/api/ai")                 /* AI logo generation */
GETTER(getAip, "/ai/")                   /* AI image prefix */
GETTER(getNativeBaseUrl, "/api/")        /* no caller */
GETTER(getNativeFont, "/api/font")       /* no caller */
GETTER(getNativeFonts, "/api/fonts/all") /* no caller */
GETTER(getToken1, "/api/token")          /* no caller */
