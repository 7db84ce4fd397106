// Stand-in for the host client's factory of radio buttons (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import javax.swing.JRadioButton;

public class JRadioButtonFactory {

    private JRadioButtonFactory() {
    }

    public static JRadioButton createRadioButton(String text) {
        return new JRadioButton(text);
    }

    public static JRadioButton createRadioButton(String text, boolean selected) {
        return new JRadioButton(text, selected);
    }
}
