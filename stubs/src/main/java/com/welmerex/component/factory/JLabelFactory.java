// Stand-in for the host client's factory of labels (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.JLabel;
import org.openide.awt.Mnemonics;

public class JLabelFactory {

    private JLabelFactory() {
    }

    public static JLabel createLabel() {
        return new JLabel();
    }

    /** An "&" in the text marks the mnemonic letter, as in the host's bundles. */
    public static JLabel createLabel(String text) {
        JLabel label = new JLabel();
        Mnemonics.setLocalizedText(label, text);
        return label;
    }

    /** The mark placed next to a field that must be filled: a red "*". */
    public static JComponent createRequiredLabel() {
        JLabel label = new JLabel("*");
        label.setForeground(Color.RED);
        return label;
    }
}
