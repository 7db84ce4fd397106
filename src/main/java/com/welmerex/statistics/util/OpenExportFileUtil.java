/*
 * Fetches a statistic result file through IStatisticHelper on a background SwingWorker thread.
 * Back on the event thread, it writes the returned bytes to the user's home directory and opens
 * them with the desktop's default application. The bs list is shared between the two phases: it is
 * handed to openStatisticFile, and done() reads only its first element. Failures are logged and,
 * except for interruption, shown in a dialog or alert.
 */
package com.welmerex.statistics.util;

import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.anm.statistic.IStatisticHelper;
import com.welmerex.interfaces.bean.ErrorCode;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;

/**
 * 异步导出文件,并执行windows默认打开程序打开文件
 * 
 */
public class OpenExportFileUtil {
    private static Logger logger = Logger.getLogger(OpenExportFileUtil.class);

    public static void openFile(final String resultName) {
        SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {
            // Read in done() only after get() has returned, which follows completion of
            // doInBackground.
            List<byte[]> bs = new ArrayList<byte[]>();

            @Override
            protected ErrorCode doInBackground() throws Exception {
                IStatisticHelper helper = Lookup.getDefault().lookup(IStatisticHelper.class);
                // Runs off the event thread, so this call does not block the UI.
                return helper.openStatisticFile(CoreUtils.create(0), resultName, bs);
            }

            @Override
            protected void done() {
                ErrorCode errorCode = null;
                try {
                    // Any exception thrown by doInBackground comes out here wrapped in an
                    // ExecutionException, which is handled below.
                    errorCode = get();
                    // A success code with no bytes also falls into the alert branch.
                    if (ErrorCodeUtil.isSuccess(errorCode) && !bs.isEmpty()) {

                        String path = System.getProperty("user.home");

                        File tempFile = new File(resultName);
                        // Only the last path segment of resultName is kept, so
                        // "export/onu/result.xls" becomes result.xls in the home directory; an
                        // existing file with that name is overwritten.
                        String filename = path + File.separator + tempFile.getName();
                        writeFile(filename, bs.get(0));

                        File file = new File(filename);
                        // Hands the file to the platform's registered application for its type; a
                        // failure to open surfaces as an IOException.
                        Desktop.getDesktop().open(file);

                    } else {
                        ErrorCodeUtil.showAlertMsg(errorCode);
                    }
                } catch (InterruptedException e) {
                    // Interruption is only logged; no dialog is shown.
                    logger.error(e, e);
                } catch (ExecutionException e) {
                    logger.error(e, e);
                    JideOptionPaneFactory.createDetailsDialog(ResourceManager.getMessage(OpenExportFileUtil.class,
                            "openFileFailed"), String.valueOf(e.getCause()), WindowUtil.getMainFrame());
                } catch (IOException e) {
                    logger.error(e, e);
                    JideOptionPaneFactory.createDetailsDialog(ResourceManager.getMessage(OpenExportFileUtil.class,
                            "openFileFailed"), e.toString(), WindowUtil.getMainFrame());
                }
            }
        };
        worker.execute();
    }

    private static void writeFile(String filename, byte[] bs) throws IOException {
        File file = new File(filename);
        if (file != null) {
            // Opening the stream creates the file or truncates an existing one; the stream is
            // closed even when the write throws.
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                fileOut.write(bs);
                fileOut.flush();
            } finally {
                fileOut.close();
            }
        }
    }
}
