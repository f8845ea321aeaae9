/*
 * Stand-in for the game's native engine (libgame.so). The game's engine is not part of this
 * project: each JNI method that the Java layer calls only prints what it received, one line
 * "engine: <method> <arguments>" through Java's System.out, and nativeDefaultTapjoyReceiveCheck
 * answers that the engine is ready.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[4096] = "engine: ";
	va_list args;
	va_start(args, format);
	vsnprintf(line + 8, sizeof line - 8, format, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

typedef struct { char s[1024]; } text;

static text utf(JNIEnv *env, jstring string)
{
	text t = { "null" };
	if (string) {
		const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
		snprintf(t.s, sizeof t.s, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, string, chars);
	}
	return t;
}

#define S(string) utf(env, string).s
#define ENGINE(class, type, method, ...) \
	JNIEXPORT type JNICALL Java_com_valmenix_Library_##class##_##method(JNIEnv *env, jobject self, ##__VA_ARGS__)

ENGINE(DefaultFunction, void, nativeDeviceInfoInit) { say(env, "nativeDeviceInfoInit"); }
ENGINE(DefaultFunction, void, nativeDefaultFunctionInit) { say(env, "nativeDefaultFunctionInit"); }
ENGINE(DefaultFunction, void, nativeDefaultTapjoyReceive, jint cash) { say(env, "nativeDefaultTapjoyReceive %d", cash); }
ENGINE(DefaultFunction, void, nativeDefaultTapjoyFinish) { say(env, "nativeDefaultTapjoyFinish"); }
ENGINE(DefaultFunction, jboolean, nativeDefaultTapjoyReceiveCheck)
{
	say(env, "nativeDefaultTapjoyReceiveCheck");
	return JNI_TRUE;
}
ENGINE(DefaultFunction, void, nativeDefaultNudgePromotionCash, jstring iapID) { say(env, "nativeDefaultNudgePromotionCash %s", S(iapID)); }
ENGINE(DefaultFunction, void, nativeDefaultNudgePromotionShopPrice, jstring iapID, jint price)
{
	say(env, "nativeDefaultNudgePromotionShopPrice %s %d", S(iapID), price);
}
ENGINE(DefaultFunction, void, nativeDefaultNudgePromotionShopRate, jstring iapID, jfloat rate)
{
	say(env, "nativeDefaultNudgePromotionShopRate %s %g", S(iapID), rate);
}
ENGINE(DefaultFunction, void, nativeDefaultNudgeReward, jstring iapID, jint quantity, jstring securityToken)
{
	say(env, "nativeDefaultNudgeReward %s %d %s", S(iapID), quantity, S(securityToken));
}
ENGINE(DefaultFunction, void, nativeDefaultNudgeDeepLink, jstring link) { say(env, "nativeDefaultNudgeDeepLink %s", S(link)); }

ENGINE(GameGLSurfaceView, void, nativeDefaultInit, jstring apkFilePath, jstring dataPath)
{
	say(env, "nativeDefaultInit %s %s", S(apkFilePath), S(dataPath));
}
ENGINE(GameGLSurfaceView, void, nativeDefaultDone) { say(env, "nativeDefaultDone"); }
ENGINE(GameGLSurfaceView, void, nativeDefaultPause) { say(env, "nativeDefaultPause"); }
ENGINE(GameGLSurfaceView, void, nativeDefaultResume) { say(env, "nativeDefaultResume"); }
ENGINE(GameGLSurfaceView, void, nativeDefaultBack) { say(env, "nativeDefaultBack"); }
ENGINE(GameGLSurfaceView, void, nativeDefaultTouchStart, jint type) { say(env, "nativeDefaultTouchStart %d", type); }
ENGINE(GameGLSurfaceView, void, nativeDefaultTouch, jfloat x, jfloat y) { say(env, "nativeDefaultTouch %g %g", x, y); }
ENGINE(GameGLSurfaceView, void, nativeDefaultTouchEnd) { say(env, "nativeDefaultTouchEnd"); }
ENGINE(GameGLSurfaceView, void, nativeSetVersion, jstring version) { say(env, "nativeSetVersion %s", S(version)); }
ENGINE(GameGLSurfaceView, void, nativeSetCountryCode, jint code) { say(env, "nativeSetCountryCode %d", code); }
ENGINE(GameGLSurfaceView, void, nativeSetLanguageCode, jint code) { say(env, "nativeSetLanguageCode %d", code); }

ENGINE(GameRenderer, void, nativeDefaultResize, jint width, jint height) { say(env, "nativeDefaultResize %d %d", width, height); }
ENGINE(GameRenderer, void, nativeDefaultRender) { say(env, "nativeDefaultRender"); }

ENGINE(FacebookManager, void, nativeInit) { say(env, "nativeInit"); }
ENGINE(FacebookManager, void, nativeAddUserData, jstring userName, jstring userId, jstring imageUrl)
{
	say(env, "nativeAddUserData %s %s %s", S(userName), S(userId), S(imageUrl));
}
ENGINE(FacebookManager, void, nativeAddFriendData, jstring userName, jstring userId, jstring imageUrl,
	jboolean isFriend, jboolean isSelectable, jboolean isHold)
{
	say(env, "nativeAddFriendData %s %s %s %d %d %d", S(userName), S(userId), S(imageUrl), isFriend, isSelectable, isHold);
}
ENGINE(FacebookManager, void, nativeAddInviteFriendData, jstring userId) { say(env, "nativeAddInviteFriendData %s", S(userId)); }
ENGINE(FacebookManager, void, nativeLoginCallback, jint flag) { say(env, "nativeLoginCallback %d", flag); }
ENGINE(FacebookManager, void, nativeLogoutCallback, jint flag) { say(env, "nativeLogoutCallback %d", flag); }
ENGINE(FacebookManager, void, nativeUpdateFriendListCallback, jint flag) { say(env, "nativeUpdateFriendListCallback %d", flag); }
ENGINE(FacebookManager, void, nativeInviteCallback, jint flag) { say(env, "nativeInviteCallback %d", flag); }
ENGINE(FacebookManager, void, nativeRequestCallback, jint flag) { say(env, "nativeRequestCallback %d", flag); }
