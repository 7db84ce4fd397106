// Stand-in for the host client's factory of tool bars (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import javax.swing.JToolBar;

public class ToolBarFactory {

    private ToolBarFactory() {
    }

    public static JToolBar createToolBar(String name) {
        JToolBar toolBar = new JToolBar(name);
        toolBar.setFloatable(false);
        return toolBar;
    }
}
