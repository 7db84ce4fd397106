// Stand-in for the host client's filter combo box (not served): an editable JComboBox where typed text finds an item.
package com.welmerex.component.jcombobox;

import java.util.Locale;
import javax.swing.JComboBox;

public class JFilterComboBox extends JComboBox<Object> {

    public JFilterComboBox() {
        setEditable(true);
    }

    /** Text typed in the editor (on Enter) selects the first item whose text contains it, ignoring case. */
    @Override
    public void setSelectedItem(Object item) {
        if (item instanceof String && !((String) item).isEmpty()) {
            String wanted = ((String) item).toLowerCase(Locale.ROOT);
            for (int i = 0; i < getItemCount(); i++) {
                if (String.valueOf(getItemAt(i)).toLowerCase(Locale.ROOT).contains(wanted)) {
                    item = getItemAt(i);
                    break;
                }
            }
        }
        super.setSelectedItem(item);
    }
}
