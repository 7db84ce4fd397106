// Stand-in for the server's Slice struct of an FTP target (not served): only the fields the statistics module uses.
package unmapi;

import java.io.Serializable;

public class FtpInfoIce implements Serializable {
    public String strServer = "";
    public int iPort;
    public FtpTypeIce eFtpType = FtpTypeIce.FTPTYPE_FTP;
    public String strUserName = "";
    public String strPassword = "";
    public String strFtpName = "";
    public String strFTPDirPath = "";

    public FtpInfoIce() {
    }
}
