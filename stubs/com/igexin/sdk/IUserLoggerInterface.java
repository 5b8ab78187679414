// Stand-in for the push SDK: receives the SDK's log lines.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
