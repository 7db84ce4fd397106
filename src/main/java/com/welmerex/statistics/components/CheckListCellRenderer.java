/*
 * Renders each list cell with this one check box, copying the PropertyBean's selected flag and
 * name and the list's selection colours, font and enabled state.
 */
package com.welmerex.statistics.components;

import com.welmerex.interfaces.anm.statistic.PropertyBean;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**Draws a PropertyBean as a check box with its name; CheckListener toggles the state.*/
class CheckListCellRenderer extends JCheckBox implements ListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // The cast assumes every list element is a PropertyBean; any other value throws
        // ClassCastException.
        PropertyBean bean = (PropertyBean) value;
        setSelected(bean.isSelected());
        setText(bean.getName());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setFont(list.getFont());
        setEnabled(list.isEnabled());
        // The same component is returned for every cell, so each call must reset every property it
        // sets, or one cell's look would carry into the next.
        return this;
    }
}
