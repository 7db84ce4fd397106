// Stand-in for the network-management server's FTP server (not served): a folder on this machine that export tasks write into.
package com.welmerex.server;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.FtpBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public final class FtpServer {

    /** The server's name in the FTP server list. */
    public static final String NAME = "LocalFTP";
    /** The error type of a file the server cannot read or write. */
    static final int ERROR_TYPE = 2;

    private FtpServer() {
    }

    /** Setting welmerex.ftp.host: the address of the server, this machine by default. */
    public static String host() {
        return System.getProperty("welmerex.ftp.host", "127.0.0.1");
    }

    /** Setting welmerex.ftp.dir: the server's folder, by default welmerex-ftp in the temporary directory. */
    public static File folder() {
        return new File(System.getProperty("welmerex.ftp.dir",
                new File(System.getProperty("java.io.tmpdir"), "welmerex-ftp").getPath()));
    }

    /** The configured FTP servers: this one. */
    public static FtpBean getFtpBean() {
        FtpBean ftp = new FtpBean();
        ftp.setFtpName(NAME);
        ftp.setFtpIp(host());
        ftp.setPort(21);
        ftp.setUserName("anonymous");
        ftp.setPassword("");
        return ftp;
    }

    /** The file of a path on this server ("<host>/dir/file" or "/dir/file"); outside the folder is an error. */
    static File file(String path) throws IOException {
        String relative = path.startsWith(host()) ? path.substring(host().length()) : path;
        File root = folder().getCanonicalFile();
        File file = new File(root, relative).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath())) {
            throw new IOException("Not on the FTP server: " + path);
        }
        return file;
    }

    /** Writes the text as the file of that path, making its directories. */
    static void write(String path, String text) throws IOException {
        File file = file(path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /** Adds the content of the file of that path to out. */
    public static ErrorCode read(String path, List<byte[]> out) {
        try {
            out.add(Files.readAllBytes(file(path).toPath()));
            return new ErrorCode();
        } catch (IOException ex) {
            return new ErrorCode(ERROR_TYPE, 1);
        }
    }
}
