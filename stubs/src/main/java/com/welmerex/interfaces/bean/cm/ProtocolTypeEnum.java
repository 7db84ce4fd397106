// Stand-in for the host's file-transfer protocol kinds (not served): FTP = 0, SFTP = 1.
package com.welmerex.interfaces.bean.cm;

public enum ProtocolTypeEnum {
    FTP, SFTP;

    /** The kind with the given value number, null when there is none. */
    public static ProtocolTypeEnum getNodeType(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
