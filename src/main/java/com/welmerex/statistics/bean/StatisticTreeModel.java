/*
 * Builds the statistics tree from StatisticManager's map of parent id to child ids, starting from
 * the node with id 0 and recursing through each child, so the map must be complete when the model
 * is constructed. getNodeById then searches the finished tree by numeric id.
 */
package com.welmerex.statistics.bean;

import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.statistics.StatisticManager;
import com.welmerex.task.base.treetc.DefaultTcNode;
import com.welmerex.task.base.treetc.DefaultTreeTcModel;
import com.welmerex.task.base.treetc.DefaultTreeTcTopComponent;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class StatisticTreeModel extends DefaultTreeTcModel {		
	public StatisticTreeModel(DefaultTreeTcTopComponent tc) {
		super(tc);
		setRoot(getRootNode());
	}
	
	private DefaultTcNode getRootNode(){
		Map<Integer,List<Integer>> treeMap = StatisticManager.getTreeNodeMap();
		DefaultTcNode rootNode = createNodeById(0);
		buildNode(rootNode,treeMap);
		return rootNode;
	}
	

	private void buildNode(DefaultTcNode node,Map<Integer,List<Integer>> treeMap){
		Integer nodeId = null;
		if(node instanceof StatisticParentNode){
			nodeId = ((StatisticParentNode)node).getId().intValue();
		}else{
			nodeId = Integer.valueOf(node.getId().toString());
		}
		List<Integer> idList = treeMap.get(nodeId);
		// An id that is missing from the map or mapped to an empty list ends the recursion there;
		// a cycle in the map would recurse without end.
		if(idList == null || idList.isEmpty()){//叶子节点
			return;
		}
		for(Integer id :idList){
			DefaultTcNode newNode = createNodeById(id);
			node.add(newNode);
			if(newNode instanceof StatisticParentNode){
				buildNode(newNode,treeMap);
			}
		}
	}
	
	private DefaultTcNode createNodeById(Integer id){
		// getNodeBean must return a bean for every id in the map, because its result is
		// dereferenced directly.
		StatisticClassBean bean = StatisticManager.getNodeBean(id);
		if(bean.isLeafNode())
		{
			return new StatisticParentNode(topComponent,bean,id.longValue(),true);
		}else{
			return new StatisticParentNode(topComponent,bean,id.longValue(),false);
		}
	}
	
	public DefaultTcNode getNodeById(int id){
		DefaultTcNode rootNode = (DefaultTcNode)getRoot();
		// Comparing an Integer with an int unboxes it, so this is a value comparison.
		if(Integer.valueOf(rootNode.getId().toString()) == id){
			return rootNode;
		}
		return getNodeById(rootNode,id);
	}

	/**
	 * Checks all direct children before descending, then searches each child subtree in turn and
	 * stops at the first match; null means the id is not in this subtree.
	 */
	private DefaultTcNode getNodeById(DefaultTcNode treeNode,int id){
		DefaultTcNode rtnNode = null;
		if(treeNode.getChildCount() >= 0)
		{
			Enumeration<?> e = treeNode.children();
			while(e.hasMoreElements()){
				DefaultTcNode node = (DefaultTcNode) e.nextElement();
				if(Integer.valueOf(node.getId().toString()) == id){
					return node;
				}
			}
			e = treeNode.children();
			while(e.hasMoreElements()){
				DefaultTcNode node = (DefaultTcNode) e.nextElement();
				rtnNode = getNodeById(node,id);
				if(rtnNode != null){
					break;
				}				
			}
		}
		return rtnNode;
	}
}
