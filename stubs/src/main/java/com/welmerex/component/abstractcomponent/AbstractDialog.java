// Stand-in for the host client's task dialog (not served): a modal dialog over the main window showing the given panel.
package com.welmerex.component.abstractcomponent;

import com.welmerex.component.util.WindowUtil;
import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class AbstractDialog extends JDialog {

    public AbstractDialog(Component dialogPanel, String title) {
        super(WindowUtil.getMainFrame(), title, true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(dialogPanel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(getOwner());
    }
}
