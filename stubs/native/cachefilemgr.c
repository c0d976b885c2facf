/*
 * Stand-in for libcachefilemgr, the native library that PreCache/CacheFileMgr loads with
 * System.loadLibrary("cachefilemgr"). It holds the class's one native method,
 * static String getSpace(String cmd): it runs cmd with popen and returns what the command wrote
 * to stdout (CacheFileMgr passes "du -sh <dir>"), or null when the command cannot be started.
 * pom.xml builds it into target/native/libcachefilemgr.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_huawei_stb_cloud_PreCache_CacheFileMgr_getSpace(JNIEnv *env, jclass clazz, jstring cmd)
{
    const char *command;
    FILE *pipe;
    char *out = NULL, *grown;
    size_t len = 0, cap = 0, n;
    jstring result = NULL;

    if (cmd == NULL || (command = (*env)->GetStringUTFChars(env, cmd, NULL)) == NULL) {
        return NULL;
    }
    pipe = popen(command, "r");
    (*env)->ReleaseStringUTFChars(env, cmd, command);
    if (pipe == NULL) {
        return NULL;
    }
    do {
        if (cap - len < 2) {
            cap = cap ? cap * 2 : 256;
            grown = realloc(out, cap);
            if (grown == NULL) {
                break;
            }
            out = grown;
        }
        n = fread(out + len, 1, cap - len - 1, pipe);
        len += n;
    } while (n > 0);
    pclose(pipe);
    if (out != NULL) {
        out[len] = '\0';
        result = (*env)->NewStringUTF(env, out);
        free(out);
    }
    return result;
}
