// Stand-in for the server's Slice enum of FTP protocol types (not served): only what the statistics module uses.
package unmapi;

public enum FtpTypeIce {
    FTPTYPE_FTP,
    FTPTYPE_SFTP
}
