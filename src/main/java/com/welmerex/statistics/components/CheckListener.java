/*
 * Mouse and key listener for a JList whose model holds PropertyBean items. It flips their selected
 * flag when the user clicks within the left 20 pixels of the list or presses space, applies the
 * new value to every selected row, and then repaints the list.
 */
package com.welmerex.statistics.components;

import com.welmerex.interfaces.anm.statistic.PropertyBean;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

class CheckListener extends MouseAdapter implements KeyListener {

    private JList mList;

    public CheckListener(JList list) {
        mList = list;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The new value is the opposite of the flag on the lowest selected row, and every selected
        // row receives it.
        if (e.getX() < 20) {
            int index = mList.getSelectedIndex();
            if (index < 0) {
                return;
            }
            PropertyBean data = (PropertyBean) mList.getModel().getElementAt(index);
            doCheck(!data.isSelected());
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            int index = mList.getMinSelectionIndex();
            if (index < 0) {
                return;
            }
            // Space makes all selected rows checked, unless one of them is already checked; then
            // all of them become unchecked.
            doCheck(getBoolValue());
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    private boolean getBoolValue() {
        int indexs[] = mList.getSelectedIndices();
        boolean rtnSelected = true;
        // Example: flags true and false on the selected rows give false, so both rows end up
        // unchecked.
        for (int index : indexs) {
            PropertyBean data = (PropertyBean) mList.getModel().getElementAt(index);
            if (data.isSelected()) {
                rtnSelected = false;
                break;
            }
        }
        return rtnSelected;
    }

    private void doCheck(boolean selected) {
        int indexs[] = mList.getSelectedIndices();
        if (indexs.length < 0) {
            return;
        }
        for (int index : indexs) {
            PropertyBean data = (PropertyBean) mList.getModel().getElementAt(index);
            data.setSelected(selected);
        }
        mList.repaint();
    }
}
