// Stand-in for the host's task adapter (not served): maps an FtpBean protocol number to the Slice FTP type.
package com.welmerex.task;

import unmapi.FtpTypeIce;

public class TaskAdapter {

    private TaskAdapter() {
    }

    /** The FtpTypeIce with the same ordinal as the protocol number (0 FTP, 1 SFTP), null when there is none. */
    public static FtpTypeIce getFTPTypeIceByFtpType(int protocolType) {
        FtpTypeIce[] types = FtpTypeIce.values();
        return protocolType >= 0 && protocolType < types.length ? types[protocolType] : null;
    }
}
