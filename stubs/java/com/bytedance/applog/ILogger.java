// Stand-in for the log hook of the AppLog analytics SDK.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
