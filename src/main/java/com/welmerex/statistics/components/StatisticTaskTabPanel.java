/*
 * Task tab pane for statistic export tasks. It reports the STATISTIC_EXPORT task type, supplies a
 * StatisticExtendComp built from the node type given at construction, and returns a fixed help id.
 */
package com.welmerex.statistics.components;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.task.base.IExtendComponent;
import com.welmerex.task.base.components.TaskTabPane;

public class StatisticTaskTabPanel extends TaskTabPane implements IHelperAction {

	private SelectObjNodeType taskNodeType = null;

	public StatisticTaskTabPanel(SelectObjNodeType taskNodeType) {
		this.taskNodeType = taskNodeType;
	}

	@Override
	public IExtendComponent createExtendComponent() {
		// A new component is created on each call.
		return new StatisticExtendComp(taskNodeType);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.STATISTIC_EXPORT;
	}

	
	public String getHelp() {
		return "StatisticTaskTabPanel";
	}

}
