/* Stand-in for the native game, libcocos2dcpp: each of KuPo's native methods prints its name
 * and arguments through System.out, so that a run or a test reads what the Java side told the game. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_albetor_rundemo_KuPo_payResult(JNIEnv *env, jclass cls, jint status,
		jstring payment, jint id, jint result, jstring desc) {
	char text[1024];
	const char *payCode = (*env)->GetStringUTFChars(env, payment, NULL);
	const char *reason = (*env)->GetStringUTFChars(env, desc, NULL);
	snprintf(text, sizeof text, "payResult %d %s %d %d %s", status, payCode, id, result, reason);
	(*env)->ReleaseStringUTFChars(env, payment, payCode);
	(*env)->ReleaseStringUTFChars(env, desc, reason);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_albetor_rundemo_KuPo_sdkInitFinish(JNIEnv *env, jclass cls) {
	say(env, "sdkInitFinish");
}

JNIEXPORT void JNICALL Java_com_albetor_rundemo_KuPo_eGameExit(JNIEnv *env, jclass cls) {
	say(env, "eGameExit");
}

JNIEXPORT void JNICALL Java_com_albetor_rundemo_KuPo_eGameExitCancel(JNIEnv *env, jclass cls) {
	say(env, "eGameExitCancel");
}
