// Stand-in for the Baidu map SDK's InfoWindow (the pop-up over a marker); the code only declares one.
package com.baidu.mapapi.map;

public class InfoWindow {
}
