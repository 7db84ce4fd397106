// Stand-in for the host client's basic task settings panel (not served): task name, enabled flag and task type.
package com.welmerex.task.base.components;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TaskBasicPanel extends JPanel {

    private final JTextField nameField = new JTextField(24);
    private final JCheckBox usedCheckBox = new JCheckBox("Enabled", true);
    private final JLabel typeLabel = new JLabel();

    public TaskBasicPanel() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 6);
        c.anchor = GridBagConstraints.WEST;
        JLabel nameLabel = new JLabel("Name:");
        nameLabel.setLabelFor(nameField);
        add(nameLabel, c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(nameField, c);
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        add(new JLabel("Type:"), c);
        c.gridx = 1;
        add(typeLabel, c);
        c.gridx = 1;
        c.gridy = 2;
        add(usedCheckBox, c);
    }

    public void setTaskType(TaskType taskType) {
        typeLabel.setText(taskType == null ? "" : taskType.name());
    }

    public String getTaskName() {
        return nameField.getText().trim();
    }

    public boolean isTaskUsed() {
        return usedCheckBox.isSelected();
    }

    public void setBean(TaskBean task) {
        nameField.setText(task.getName() == null ? "" : task.getName());
        usedCheckBox.setSelected(task.isUsed());
    }

    public void reset() {
        nameField.setText("");
        usedCheckBox.setSelected(true);
    }
}
