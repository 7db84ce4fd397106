// Stand-in for the host client's task settings pane (not served): the basic settings above the task type's extend component.
package com.welmerex.task.base.components;

import com.welmerex.common.data.task.TaskType;
import com.welmerex.task.base.IExtendComponent;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TaskTabPane extends JPanel {

    private TaskBasicPanel basicPanel;
    private IExtendComponent extendComponent;

    public TaskTabPane() {
        super(new BorderLayout());
    }

    /** Builds the basic panel and the extend component. */
    public void init() {
        basicPanel = new TaskBasicPanel();
        basicPanel.setTaskType(getTaskType());
        add(basicPanel, BorderLayout.NORTH);
        extendComponent = createExtendComponent();
        if (extendComponent instanceof JTabbedPane) {
            // An extend component's tabs are its object tab, then its settings tab.
            JTabbedPane tabs = (JTabbedPane) extendComponent;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (tabs.getTitleAt(i) == null || tabs.getTitleAt(i).isEmpty()) {
                    tabs.setTitleAt(i, i == 0 ? "Objects" : "Settings");
                }
            }
        }
        if (extendComponent instanceof Component) {
            add((Component) extendComponent, BorderLayout.CENTER);
        }
    }

    public IExtendComponent createExtendComponent() {
        return null;
    }

    public TaskType getTaskType() {
        return null;
    }

    public IExtendComponent getExtendComponent() {
        return extendComponent;
    }

    public TaskBasicPanel getBasicPanel() {
        return basicPanel;
    }

    public void reset() {
        if (basicPanel != null) {
            basicPanel.reset();
        }
        if (extendComponent != null) {
            extendComponent.reset();
        }
    }
}
