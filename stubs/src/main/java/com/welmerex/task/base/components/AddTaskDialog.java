// Stand-in for the host client's add-task dialog panel (not served): the task settings with OK/Cancel; OK stores the new task.
package com.welmerex.task.base.components;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.task.base.IExtendComponent;
import com.welmerex.task.base.TaskUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AddTaskDialog extends JPanel {

    private final TaskTabPane tabbedPane;
    private final TaskType taskType;
    private final Long parentId;
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    public AddTaskDialog(TaskTabPane tabbedPane, TaskType taskType, Long parentId) {
        super(new BorderLayout());
        this.tabbedPane = tabbedPane;
        this.taskType = tabbedPane.getTaskType() != null ? tabbedPane.getTaskType() : taskType;
        this.parentId = parentId;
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

    public void reset() {
        tabbedPane.reset();
    }

    /** Checks the input, stores the new task under the parent node and closes the dialog. */
    private void onOk() {
        String name = tabbedPane.getBasicPanel().getTaskName();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Enter a task name.", "Create", JOptionPane.WARNING_MESSAGE);
            return;
        }
        IExtendComponent ext = tabbedPane.getExtendComponent();
        if (ext != null && !ext.validateForAddMode()) {
            return;
        }
        TaskBean<Long> task = new TaskBean<Long>();
        task.setName(name);
        task.setUsed(tabbedPane.getBasicPanel().isTaskUsed());
        task.setTaskType(taskType);
        task.setParentId(parentId);
        if (ext != null) {
            task.setObjectBean(ext.getObjectBean());
            task.setExtendBean(TaskUtil.toExtendBean(ext.getExtendObject()));
        }
        TaskUtil.addTask(task);
        close();
    }

    private void close() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
