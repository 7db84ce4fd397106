// Stand-in for the host client's factory of JIDE buttons (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import com.jidesoft.swing.JideButton;
import javax.swing.Icon;
import javax.swing.JButton;

public class JideButtonFactory {

    private JideButtonFactory() {
    }

    /** A tool-bar style button showing the icon, with the text as its tooltip. */
    public static JButton createToolBarButton(Icon icon, String toolTip) {
        JideButton button = new JideButton(icon);
        button.setToolTipText(toolTip);
        return button;
    }
}
