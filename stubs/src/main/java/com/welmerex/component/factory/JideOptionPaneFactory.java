// Stand-in for the host client's factory of message dialogs (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import com.welmerex.component.util.WindowUtil;
import java.awt.Component;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class JideOptionPaneFactory {

    private JideOptionPaneFactory() {
    }

    public static void createMessageDialog(String message, Component parent) {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void createDetailsDialog(String message) {
        createDetailsDialog(message, null, defaultParent());
    }

    /** Shows the message, followed by the details when there are any. */
    public static void createDetailsDialog(String message, String details, Component parent) {
        String text = details == null || details.isEmpty() ? message : message + "\n\n" + details;
        JOptionPane.showMessageDialog(parent, text);
    }

    /** Returns the JOptionPane result, e.g. JOptionPane.OK_OPTION. */
    public static int createConfirmDialog(String message) {
        return JOptionPane.showConfirmDialog(defaultParent(), message,
                UIManager.getString("OptionPane.titleText"), JOptionPane.OK_CANCEL_OPTION);
    }

    private static Component defaultParent() {
        Component dialog = WindowUtil.getCurrentDialog();
        return dialog != null ? dialog : WindowUtil.getMainFrame();
    }
}
