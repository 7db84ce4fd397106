// Stand-in for the host's FTP directory setting for task files (not served): whether it is enabled.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class FtpDirConfig implements Serializable {

    private boolean bEnable;

    public FtpDirConfig() {
    }

    public boolean isbEnable() {
        return bEnable;
    }

    public void setbEnable(boolean bEnable) {
        this.bEnable = bEnable;
    }
}
