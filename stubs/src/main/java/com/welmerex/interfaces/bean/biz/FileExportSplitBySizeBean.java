// Stand-in for the host's export-file split setting (not served): whether export files are split by size.
package com.welmerex.interfaces.bean.biz;

import java.io.Serializable;

public class FileExportSplitBySizeBean implements Serializable {

    private boolean bEnable;

    public FileExportSplitBySizeBean() {
    }

    public boolean isbEnable() {
        return bEnable;
    }

    public void setbEnable(boolean bEnable) {
        this.bEnable = bEnable;
    }
}
