// Stand-in for the host's local settings manager (not served): settings read from system properties.
package com.welmerex.interfaces.localsetting.global;

public class GlobalLocalSettingMgr {

    private GlobalLocalSettingMgr() {
    }

    public static GlobalLocalSetting getSetting() {
        return new GlobalLocalSetting();
    }
}
