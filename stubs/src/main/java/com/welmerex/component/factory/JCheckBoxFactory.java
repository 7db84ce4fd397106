// Stand-in for the host client's factory of check boxes (not served): only what the statistics module calls; also hosts the selectAll/search bundle keys.
package com.welmerex.component.factory;

import javax.swing.JCheckBox;

public class JCheckBoxFactory {

    private JCheckBoxFactory() {
    }

    public static JCheckBox createCheckBox(String text) {
        return new JCheckBox(text);
    }
}
