// Stand-in for the call SDK: how a camera picture is framed.
package com.yzx.api;

public enum UCSFrameType {
    FULLSCREEN
}
