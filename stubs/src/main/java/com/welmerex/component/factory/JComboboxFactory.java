// Stand-in for the host client's factory of combo boxes (not served): only what the statistics module calls.
package com.welmerex.component.factory;

import javax.swing.JComboBox;

public class JComboboxFactory {

    private JComboboxFactory() {
    }

    public static JComboBox<Object> createCombobox() {
        return new JComboBox<>();
    }
}
