// Stand-in part shared by the host client's add- and edit-task dialog panels (not served): the task settings with OK/Cancel.
package com.welmerex.task.base.components;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.task.base.IExtendComponent;
import com.welmerex.task.base.TaskUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

abstract class TaskDialogPanel extends JPanel {

    protected final TaskTabPane tabbedPane;
    protected final JButton cancelButton = new JButton("Cancel");

    TaskDialogPanel(TaskTabPane tabbedPane) {
        super(new BorderLayout());
        this.tabbedPane = tabbedPane;
        add(tabbedPane, BorderLayout.CENTER);
        JButton okButton = new JButton("OK");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
        okButton.addActionListener(e -> onOk());
        cancelButton.addActionListener(e -> close());
    }

    public TaskTabPane getTabbedPane() {
        return tabbedPane;
    }

    public void reset() {
        tabbedPane.reset();
    }

    protected abstract void onOk();

    /** Checks the input (the title names the refusal) and writes it into the task; false when it is refused. */
    protected boolean fillTask(TaskBean task, String title, boolean addMode) {
        String name = tabbedPane.getBasicPanel().getTaskName();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Enter a task name.", title, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        IExtendComponent ext = tabbedPane.getExtendComponent();
        if (ext != null && !(addMode ? ext.validateForAddMode() : ext.validateForEditMode())) {
            return false;
        }
        task.setName(name);
        task.setUsed(tabbedPane.getBasicPanel().isTaskUsed());
        if (ext != null) {
            task.setObjectBean(ext.getObjectBean());
            task.setExtendBean(TaskUtil.toExtendBean(ext.getExtendObject()));
        }
        return true;
    }

    protected void close() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
