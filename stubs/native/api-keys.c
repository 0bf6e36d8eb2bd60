/*
 * Stand-in for the app's native library "api-keys", loaded by ir.syvatra.syvatra1.G. Its getters
 * return plain placeholder settings, not the app's real values; nothing here decodes anything.
 * G prepends a host to getbaseurl(), and Retrofit needs the trailing slash; the start of a run
 * points the URL fields at 127.0.0.1.
 */
#include <jni.h>

static jstring text(JNIEnv *env, const char *value)
{
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL Java_ir_syvatra_syvatra1_G_getAPIKey(JNIEnv *env, jobject self)
{
    return text(env, "placeholder-api-key");
}

JNIEXPORT jstring JNICALL Java_ir_syvatra_syvatra1_G_getbaseurl(JNIEnv *env, jobject self)
{
    return text(env, "api/");
}

JNIEXPORT jstring JNICALL Java_ir_syvatra_syvatra1_G_getpasssh(JNIEnv *env, jobject self)
{
    return text(env, "placeholder-pass");
}

JNIEXPORT jstring JNICALL Java_ir_syvatra_syvatra1_G_geturlimagecategory(JNIEnv *env, jobject self)
{
    return text(env, "https://files.appserver.example/images/");
}

JNIEXPORT jstring JNICALL Java_ir_syvatra_syvatra1_G_getPayurlostadabzar(JNIEnv *env, jobject self)
{
    return text(env, "https://files.appserver.example/pay/");
}

JNIEXPORT jstring JNICALL Java_ir_syvatra_syvatra1_G_getPayurlwalletostadabzar(JNIEnv *env, jobject self)
{
    return text(env, "https://files.appserver.example/pay/wallet/");
}
