#include <jni.h>

// The app's config list for AppController: base URL, video base URL and download base URL, each
// Base64-encoded. They point at the content server on this machine (stubs/server, port 8080).
static const char *config[] = {
        "aHR0cDovL2xvY2FsaG9zdDo4MDgwLw==",
        "aHR0cDovL2xvY2FsaG9zdDo4MDgwL3ZpZGVvcy8=",
        "aHR0cDovL2xvY2FsaG9zdDo4MDgwL2Rvd25sb2Fkcy8=",
};

extern "C" JNIEXPORT jobjectArray JNICALL
Java_pellavex_apps_fullscreenvideostatus_AppController_stringFromJNI(JNIEnv *env, jobject) {
    jobjectArray result = env->NewObjectArray(3, env->FindClass("java/lang/String"), nullptr);
    for (int i = 0; i < 3; i++) {
        env->SetObjectArrayElement(result, i, env->NewStringUTF(config[i]));
    }
    return result;
}
