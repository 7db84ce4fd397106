/*
 * Builds a Swing tree from every AbstractOptionTreeNode in the default Lookup. Each node is placed
 * under the node whose id matches its parent id. Id 0 stands for the synthetic root, so the tree
 * is complete once the constructor returns.
 */
package com.welmerex.statistics.components;

import com.welmerex.core.options.AbstractOptionTreeNode;
import com.welmerex.core.options.DefaultOptionTreeNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

import org.openide.util.Lookup;

public class StatisticOperTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 3748823870679837619L;

	public StatisticOperTreeModel() {
		super(new DefaultOptionTreeNode("Root"));
		this.buildNodes();
	}

	
	private void buildNodes() {
		Collection<? extends AbstractOptionTreeNode> nodes = Lookup.getDefault()
				.lookupAll(AbstractOptionTreeNode.class);
		if (nodes == null) {
			return;
		}
		// Two passes let a child find its parent whatever the lookup order. A later node with a
		// duplicate id, or with id 0, replaces the earlier entry in the map.
		Map<Integer, AbstractOptionTreeNode> mapNodes = new HashMap<Integer, AbstractOptionTreeNode>();
		mapNodes.put(0, (AbstractOptionTreeNode) this.getRoot());

		for (AbstractOptionTreeNode node : nodes) {
			mapNodes.put(node.getId(), node);
		}
		
		for(AbstractOptionTreeNode node : nodes){
			AbstractOptionTreeNode parentNode = mapNodes.get(node.getParentId());
			// A node whose parent id matches no entry stays out of the tree.
			if (parentNode != null) {
				parentNode.add(node);
			}
		}

	}

}
