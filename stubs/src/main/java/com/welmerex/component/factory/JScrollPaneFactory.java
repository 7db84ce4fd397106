// Stand-in for the host client's factory of scroll panes (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import java.awt.Component;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class JScrollPaneFactory {

    private JScrollPaneFactory() {
    }

    public static JScrollPane createScrollPane(Component view) {
        return new JScrollPane(view);
    }

    public static JScrollPane createScrollPane(Component view, Border border) {
        JScrollPane scrollPane = new JScrollPane(view);
        scrollPane.setBorder(border);
        return scrollPane;
    }
}
