// Stand-in for the call SDK: the kind of call to dial.
package com.yzx.api;

public enum CallType {
    VIDEO
}
