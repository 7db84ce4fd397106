// Stand-in for the host client's filter combo box (not served): an editable JComboBox.
package com.welmerex.component.jcombobox;

import javax.swing.JComboBox;

public class JFilterComboBox extends JComboBox<Object> {

    public JFilterComboBox() {
        setEditable(true);
    }
}
