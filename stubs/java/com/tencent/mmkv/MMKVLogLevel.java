// Stand-in for MMKV's MMKVLogLevel (com.tencent:mmkv): MMKV's native library can't load on the JVM.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
