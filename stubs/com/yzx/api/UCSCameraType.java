// Stand-in for the call SDK: which camera a video call shows.
package com.yzx.api;

public enum UCSCameraType {
    REMOTECAMERA
}
