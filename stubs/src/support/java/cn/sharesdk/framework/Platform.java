// Stand-in for MOB ShareSDK's Platform (a share target); no platform is installed, so there are none.
package cn.sharesdk.framework;

public abstract class Platform {
}
