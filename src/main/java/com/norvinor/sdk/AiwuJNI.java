/*
 * Keeps one shared instance, loading the native SubAiwuSo library on first use; wlbHt is
 * implemented in that native library.
 */
package com.norvinor.sdk;

public class AiwuJNI {
        public static AiwuJNI getInstance(){
            return SingletonHolder.INSTANCE;
        }
        private static class SingletonHolder{
            private static final AiwuJNI INSTANCE= new AiwuJNI();
        }
        private AiwuJNI(){
            System.loadLibrary("SubAiwuSo");
        }
        public native String wlbHt(String text,long time);
}
