// Stand-in for the host client's edit-task dialog panel (not served): shows a task's settings with OK/Cancel; OK stores the changes.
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

public class EditTaskDialog extends JPanel {

    private final TaskTabPane tabbedPane;
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private TaskBean task;

    public EditTaskDialog(TaskTabPane tabbedPane) {
        super(new BorderLayout());
        this.tabbedPane = tabbedPane;
        add(tabbedPane, BorderLayout.CENTER);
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

    public JButton getCancelButton() {
        return cancelButton;
    }

    public void reset() {
        tabbedPane.reset();
    }

    /** Shows the task's settings. */
    public void setBean(TaskBean task) {
        this.task = task;
        tabbedPane.getBasicPanel().setBean(task);
        IExtendComponent ext = tabbedPane.getExtendComponent();
        if (ext != null) {
            ext.setObjectBean(task);
            ext.setExetendObject(task);
        }
    }

    /** Checks the input, writes it into the task, reports the change and closes the dialog. */
    private void onOk() {
        if (task == null) {
            close();
            return;
        }
        String name = tabbedPane.getBasicPanel().getTaskName();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Enter a task name.", "Properties", JOptionPane.WARNING_MESSAGE);
            return;
        }
        IExtendComponent ext = tabbedPane.getExtendComponent();
        if (ext != null && !ext.validateForEditMode()) {
            return;
        }
        task.setName(name);
        task.setUsed(tabbedPane.getBasicPanel().isTaskUsed());
        if (ext != null) {
            task.setObjectBean(ext.getObjectBean());
            task.setExtendBean(TaskUtil.toExtendBean(ext.getExtendObject()));
        }
        TaskUtil.updateTask((TaskBean<Long>) task);
        close();
    }

    private void close() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
