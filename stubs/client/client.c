/*
 * Stand-in for the native library "client", the game itself, which is not in this repository.
 * It implements every native method of com.velrivel.PRClientNativeFunc and writes each call, its
 * name and arguments, as one line to the file named by CLIENT_LOG (standard error when unset).
 * AppUpdate runs every frame and is left out. It calls nothing back.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

/* types: s string, i int, f float, b boolean, o object */
static void logcall(JNIEnv *env, const char *name, const char *types, ...)
{
    char line[4096];
    int n = snprintf(line, sizeof line, "%s(", name);
    va_list ap;
    va_start(ap, types);
    for (const char *t = types; *t && n < (int) sizeof line; t++) {
        char *at = line + n;
        size_t room = sizeof line - n;
        const char *sep = t == types ? "" : ", ";
        if (*t == 's') {
            jstring s = va_arg(ap, jstring);
            const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
            n += snprintf(at, room, "%s%s", sep, c);
            if (s) (*env)->ReleaseStringUTFChars(env, s, c);
        } else if (*t == 'i') {
            n += snprintf(at, room, "%s%d", sep, va_arg(ap, int));
        } else if (*t == 'f') {
            n += snprintf(at, room, "%s%g", sep, va_arg(ap, double));
        } else if (*t == 'b') {
            n += snprintf(at, room, "%s%s", sep, va_arg(ap, int) ? "true" : "false");
        } else {
            n += snprintf(at, room, "%s%s", sep, va_arg(ap, jobject) ? "object" : "null");
        }
    }
    va_end(ap);
    const char *path = getenv("CLIENT_LOG");
    FILE *out = path ? fopen(path, "a") : stderr;
    if (!out) return;
    fprintf(out, "%s)\n", line);
    if (out != stderr) fclose(out);
}

#define FN(name, ...) JNIEXPORT void JNICALL \
    Java_com_velrivel_PRClientNativeFunc_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

FN(AppUpdate) {}
FN(AppKeyDown, jint keycode) { logcall(env, "AppKeyDown", "i", keycode); }
FN(AppInit, jstring model, jstring devid, jobject assets, jint width, jint height, jfloat density,
   jstring language, jstring files, jstring save, jstring cache, jstring obb, jstring channel,
   jboolean music, jboolean hd)
{
    logcall(env, "AppInit", "ssoiifssssssbb", model, devid, assets, width, height, density,
            language, files, save, cache, obb, channel, music, hd);
}
FN(AppEnterForeground) { logcall(env, "AppEnterForeground", ""); }
FN(AppEnterBackground) { logcall(env, "AppEnterBackground", ""); }
FN(AppTouchBegin, jint i, jfloat x, jfloat y) { logcall(env, "AppTouchBegin", "iff", i, x, y); }
FN(AppTouchMove, jint i, jfloat x, jfloat y) { logcall(env, "AppTouchMove", "iff", i, x, y); }
FN(AppTouchEnd, jint i, jfloat x, jfloat y) { logcall(env, "AppTouchEnd", "iff", i, x, y); }
FN(AppOnChat, jstring player, jstring msg, jint channel) { logcall(env, "AppOnChat", "ssi", player, msg, channel); }
FN(AppOnBatteryStateChanged, jint level) { logcall(env, "AppOnBatteryStateChanged", "i", level); }
FN(IAPProductInfo, jstring products, jstring paypoints, jstring cheats)
{
    logcall(env, "IAPProductInfo", "sss", products, paypoints, cheats);
}
FN(IAPCompleteTransaction, jstring id, jstring t, jint q) { logcall(env, "IAPCompleteTransaction", "ssi", id, t, q); }
FN(IAPRestoreTransaction, jstring id, jstring t, jint q) { logcall(env, "IAPRestoreTransaction", "ssi", id, t, q); }
FN(IAPFailedTransaction, jstring id) { logcall(env, "IAPFailedTransaction", "s", id); }
FN(AppJoystickButtonEvent, jint player, jint keycode, jint down)
{
    logcall(env, "AppJoystickButtonEvent", "iii", player, keycode, down);
}
FN(AppJoystickAxis, jint player, jfloat lx, jfloat ly, jfloat rx, jfloat ry)
{
    logcall(env, "AppJoystickAxis", "iffff", player, lx, ly, rx, ry);
}
FN(AppJoystickStateChanged, jint player, jint status)
{
    logcall(env, "AppJoystickStateChanged", "ii", player, status);
}
FN(AppChangeToLogin) { logcall(env, "AppChangeToLogin", ""); }
FN(AppSNSChangePlayer, jstring uid, jstring name) { logcall(env, "AppSNSChangePlayer", "ss", uid, name); }
FN(AppAdWallReduceScoreResult, jint ret, jstring key) { logcall(env, "AppAdWallReduceScoreResult", "is", ret, key); }
FN(AppEventOnOnlineConfigParamResult, jstring p, jstring r)
{
    logcall(env, "AppEventOnOnlineConfigParamResult", "ss", p, r);
}
FN(AppSNSNotification) { logcall(env, "AppSNSNotification", ""); }
