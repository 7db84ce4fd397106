// Stand-in for the host client's factory of menu items (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class JMenuItemFactory {

    private JMenuItemFactory() {
    }

    public static JMenuItem createMenuItem(String text, Icon icon, Action action) {
        JMenuItem item = new JMenuItem(action);
        item.setText(text);
        item.setIcon(icon);
        return item;
    }
}
