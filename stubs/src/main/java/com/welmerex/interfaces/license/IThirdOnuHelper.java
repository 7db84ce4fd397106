// Stand-in for the host's third-party-ONU licence interface (not served): opens the resource statistics window.
package com.welmerex.interfaces.license;

public interface IThirdOnuHelper {

    void openResStatisticsTopComponent();
}
