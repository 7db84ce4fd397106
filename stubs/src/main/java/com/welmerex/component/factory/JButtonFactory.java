// Stand-in for the host client's factory of buttons (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.JButton;

public class JButtonFactory {

    private JButtonFactory() {
    }

    public static JButton createButton(String text) {
        return new JButton(text);
    }

    public static JButton createButton(Action action) {
        return new JButton(action);
    }
}
