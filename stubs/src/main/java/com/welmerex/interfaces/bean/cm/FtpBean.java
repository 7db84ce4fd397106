// Stand-in for the host's FTP server bean (not served): name, address, account and protocol of one server.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class FtpBean implements Serializable {

    private String ftpName;
    private String ftpIp;
    private int port;
    private String userName;
    private String password;
    /** A ProtocolTypeEnum value number. */
    private int protocolType;

    public FtpBean() {
    }

    public String getFtpName() {
        return ftpName;
    }

    public void setFtpName(String ftpName) {
        this.ftpName = ftpName;
    }

    public String getFtpIp() {
        return ftpIp;
    }

    public void setFtpIp(String ftpIp) {
        this.ftpIp = ftpIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getProtocolType() {
        return protocolType;
    }

    @Override
    public String toString() {
        return ftpName + "(" + ftpIp + ":" + port + ")";
    }
}
