// Stand-in for the host client's task-tree report callback (not served): passes task changes of its types to the tree window.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.task.base.treetc.TreeReportCallBack;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class TaskTreeReportCallBack extends TreeReportCallBack<TaskBean<Long>, Long> {

    private final TaskTreeTopComponent treeTopComponent;

    public TaskTreeReportCallBack(TaskTreeTopComponent topComponent) {
        super(topComponent);
        this.treeTopComponent = topComponent;
    }

    public List<TaskType> getTaskTypeList() {
        return treeTopComponent.getTaskTypeList();
    }

    @Override
    public void onAdd(List<TaskBean<Long>> beans) {
        final List<TaskBean<Long>> mine = filter(beans);
        if (!mine.isEmpty()) {
            SwingUtilities.invokeLater(() -> {
                IDataProvider provider = treeTopComponent.getDataProvider();
                if (provider != null) {
                    provider.onAdd(mine);
                    treeTopComponent.refreshRightComponent();
                }
            });
        }
    }

    @Override
    public void onUpdate(List<TaskBean<Long>> beans) {
        final List<TaskBean<Long>> mine = filter(beans);
        if (!mine.isEmpty()) {
            SwingUtilities.invokeLater(() -> {
                IDataProvider provider = treeTopComponent.getDataProvider();
                if (provider != null) {
                    provider.onUpdate(mine);
                    treeTopComponent.refreshRightComponent();
                }
            });
        }
    }

    @Override
    public void onDelete(List<Long> ids) {
        final List<Long> copy = new ArrayList<Long>(ids);
        SwingUtilities.invokeLater(() -> {
            IDataProvider provider = treeTopComponent.getDataProvider();
            if (provider != null) {
                provider.onDelete(copy);
                treeTopComponent.refreshRightComponent();
            }
        });
    }

    private List<TaskBean<Long>> filter(List<TaskBean<Long>> beans) {
        List<TaskType> types = getTaskTypeList();
        List<TaskBean<Long>> mine = new ArrayList<TaskBean<Long>>();
        for (TaskBean<Long> bean : beans) {
            if (types != null && types.contains(bean.getTaskType())) {
                mine.add(bean);
            }
        }
        return mine;
    }
}
