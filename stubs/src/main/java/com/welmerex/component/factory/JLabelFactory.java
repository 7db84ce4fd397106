// Stand-in for the host client's factory of labels (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class JLabelFactory {

    private JLabelFactory() {
    }

    public static JLabel createLabel() {
        return new JLabel();
    }

    public static JLabel createLabel(String text) {
        return new JLabel(text);
    }

    /** The mark placed next to a field that must be filled: a red "*". */
    public static JComponent createRequiredLabel() {
        JLabel label = new JLabel("*");
        label.setForeground(Color.RED);
        return label;
    }
}
