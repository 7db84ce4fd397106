/*
 * Tree node for the statistics navigation tree, holding a StatisticClassBean and a Long id. The id
 * chooses the icon and the tab pane's object type, and the bean chooses which right-hand component
 * is created for the node. The node creates no children itself; StatisticTreeModel assembles the
 * tree.
 */
package com.welmerex.statistics.bean;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.statistics.components.DefaultRightTc;
import com.welmerex.statistics.components.StatisticExportRightTc;
import com.welmerex.statistics.components.StatisticRightTc;
import com.welmerex.statistics.components.StatisticTaskTabPanel;
import com.welmerex.statistics.util.StatisticOperLoader;
import com.welmerex.statistics.util.StatisticUtils;
import com.welmerex.task.base.TaskRightTc;
import com.welmerex.task.base.TaskRootNode;
import com.welmerex.task.base.components.TaskTabPane;
import com.welmerex.task.base.treetc.DefaultTcNode;
import com.welmerex.task.base.treetc.DefaultTreeTcTopComponent;

import javax.swing.ImageIcon;

public class StatisticParentNode extends TaskRootNode {
	private boolean leafNode = false;
	/**
	 * 创建一个目录结点
	 * 
	 * @param tc
	 * @param userObject
	 * @param id
	 * @param isLeafNode
	 */
	public StatisticParentNode(DefaultTreeTcTopComponent tc,
			StatisticClassBean userObject, Long id, boolean isLeafNode) {
		super(userObject, id);
		this.leafNode = isLeafNode;
		this.setTopComponent(tc);
	}
	
	@Override
	public void setUserObject(Object userObject) {
		// Values of any other type are ignored and the previous user object is kept.
		if (userObject instanceof StatisticClassBean)
			this.userObject = userObject;
	}
	
	public ImageIcon getIcon() {
		return StatisticUtils.getIconByNodeId(((Long)id).intValue());
	}
	
	public String getPopupMenuPath() {
		return null;
	}

	public TaskRightTc createRightComponent() {
		StatisticClassBean bean = (StatisticClassBean)this.getUserObject();
		// Checked in order: a statistic task node gets the export view even when it is also a
		// leaf, a leaf gets the statistic view, and anything else gets the default view.
		if(bean.isStatisticTaskNode())
		{
			return new StatisticExportRightTc(bean);
		}
		else if(leafNode)
		{
			return new StatisticRightTc(bean);
		}
		else
		{
			return new DefaultRightTc(bean);
		}
	}

	@Override
	public Long getId() {
		return (Long)this.id;
	}

	@Override
	public long getTaskType() {
		// Every node reports the statistic export task type, whatever its bean.
		return TaskType.STATISTIC_EXPORT.ordinal();
	}

	protected TaskTabPane createTabPane() {
		int nodeid = ((Long)id).intValue();
		SelectObjNodeType nodeType = StatisticOperLoader.getNodeClassTypeById(nodeid);
		StatisticTaskTabPanel statisticTaskTabPanel = new StatisticTaskTabPanel(
				nodeType);
		statisticTaskTabPanel.init();
		return statisticTaskTabPanel;
	}

	@Override
	public DefaultTcNode createChildNode(Object userObject, Long identity) {
		return null;
	}
}
