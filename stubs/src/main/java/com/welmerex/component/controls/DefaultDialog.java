// Stand-in for the host client's base dialog (not served): builds north/content/button panels from hooks.
package com.welmerex.component.controls;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;

public abstract class DefaultDialog extends JDialog {
    public DefaultDialog(Frame owner, String title) {
        super(owner, title);
    }

    public DefaultDialog(Dialog owner, String title) {
        super(owner, title);
    }

    /** Builds the dialog: north panel, content panel and button panel (null ones are skipped), then initListeners(). */
    protected void init(String title) {
        setTitle(title);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());
        JComponent north = createNorthPanel();
        if (north != null) {
            pane.add(north, BorderLayout.NORTH);
        }
        JComponent content = createContentPanel();
        if (content != null) {
            pane.add(content, BorderLayout.CENTER);
        }
        JComponent buttons = createButtonPanel();
        if (buttons != null) {
            pane.add(buttons, BorderLayout.SOUTH);
        }
        initListeners();
    }

    public abstract JComponent createNorthPanel();

    public abstract JComponent createContentPanel();

    public abstract JComponent createButtonPanel();

    public abstract void initListeners();

    /** Hook for loading the dialog's data; init does not call it, subclasses call it after init. */
    public void initData() {
    }
}
