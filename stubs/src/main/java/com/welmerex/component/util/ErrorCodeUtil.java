// Stand-in for the host client's error-code helpers (not served): only what the statistics module calls.
package com.welmerex.component.util;

import com.welmerex.interfaces.bean.ErrorCode;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class ErrorCodeUtil {

    private ErrorCodeUtil() {
    }

    /** Success means type 0. */
    public static boolean isSuccess(ErrorCode errorCode) {
        return errorCode != null && errorCode.getType() == 0;
    }

    public static String getErrorCodeMsg(ErrorCode errorCode) {
        if (errorCode == null) {
            return "Error: no result";
        }
        if (isSuccess(errorCode)) {
            return "Success";
        }
        return "Error (type " + errorCode.getType() + ", code " + errorCode.getCode() + ")";
    }

    /** Shows a failed code's message; a success (or no code) shows nothing. */
    public static void showAlertMsg(ErrorCode errorCode) {
        if (errorCode == null || isSuccess(errorCode) || GraphicsEnvironment.isHeadless()) {
            return;
        }
        Component parent = WindowUtil.getCurrentDialog();
        if (parent == null) {
            parent = WindowUtil.getMainFrame();
        }
        JOptionPane.showMessageDialog(parent, getErrorCodeMsg(errorCode),
                UIManager.getString("OptionPane.messageDialogTitle"), JOptionPane.ERROR_MESSAGE);
    }
}
