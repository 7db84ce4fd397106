// Stand-in for the host client's licence filter (not served): the licence checks always answer no.
package com.welmerex.component.filter;

public class PlatFormLoaderFilter {

    private PlatFormLoaderFilter() {
    }

    public static boolean isThirdPartyOnuLicenseEnable() {
        return false;
    }

    public static boolean isAgilePonLicenseEnable() {
        return false;
    }
}
