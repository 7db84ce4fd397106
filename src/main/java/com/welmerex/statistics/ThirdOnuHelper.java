/*
 * Opens or activates the resource statistics window and selects each leaf in its tree that is a
 * StatisticParentNode with id 128. If the window is already open, the selection is made at once. A
 * new window is created as an anonymous subclass that makes the selection after the superclass
 * finishes handling loaded data in endDataLoad.
 */
package com.welmerex.statistics;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.license.IThirdOnuHelper;
import com.welmerex.statistics.bean.StatisticParentNode;
import com.welmerex.statistics.components.ResStatisticsTopComponent;

import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

/**
 * 处理第三方接口IThirdOnuHelper的实现类
 *
 */
public class ThirdOnuHelper implements IThirdOnuHelper {

	@Override
	public void openResStatisticsTopComponent() {
		
		// Looks for an open instance by its preferred id.
		ResStatisticsTopComponent topComponent = (ResStatisticsTopComponent) NetBeansUtil
				.findTopComponent(ResStatisticsTopComponent.getPreferredID());
		if (null != topComponent) {
			topComponent.requestActive();
			setThirdOnuNodeSelect(topComponent.getTree());
		} else {
			// Selecting here would run before endDataLoad, so the selection waits for that
			// callback.
			topComponent = new ResStatisticsTopComponent(StatisticsConst.STATISTICSACTIONID) {
				
				@Override
				public void endDataLoad(ErrorCode errorCode, List<TaskBean<Long>> taskList) {
					super.endDataLoad(errorCode, taskList);
					setThirdOnuNodeSelect(this.getTree());
				}
			};
			topComponent.open();
			topComponent.requestActive();
		}
	}
	
	//选中三方onu对应的叶子结点
	private void  setThirdOnuNodeSelect(JTree tree) {
		// The tree's root must be a StatisticParentNode for this cast to succeed.
		StatisticParentNode root = (StatisticParentNode)tree.getModel().getRoot();
		selectLeaf(root, tree);
	}
	
	private void selectLeaf(TreeNode root, JTree tree) {
		// Depth-first walk over every node; each matching leaf sets the selection, so the last
		// match visited wins.
		if(!root.isLeaf()) {
			for(int i=0; i < root.getChildCount(); i++) {
				selectLeaf(root.getChildAt(i), tree);
			}
		} else {
			if(root instanceof StatisticParentNode) {
				StatisticParentNode leafNode = (StatisticParentNode)root;
				if (leafNode.getId() == 128) {
					tree.setSelectionPath(TreeUtil.getPath(root));
				}
			}
		}
	}

}
