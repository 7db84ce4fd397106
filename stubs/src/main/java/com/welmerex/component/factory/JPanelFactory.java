// Stand-in for the host client's factory of panels (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JPanelFactory {

    private JPanelFactory() {
    }

    public static JPanel createPanel(LayoutManager layout) {
        return new JPanel(layout);
    }
}
