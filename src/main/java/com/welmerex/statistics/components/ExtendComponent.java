/*
 * Builds the object-selection part of a task dialog as a tabbed pane, turns the user's check-box
 * tree selection into a TaskObjectBean, and restores a saved selection into the tree. A subclass
 * supplies the tree through createTreeManager and the tab contents through createSourceTab and
 * createExtendTab; init places those tabs, and onOpen mounts the tree panel into objectComponent.
 * getObjectBean walks the tree breadth-first and files each selected network element, logic field,
 * board, port, ONT or ONT port into three maps. setObjectBean does the reverse, mapping stored ids
 * back onto tree nodes. The tree-walking methods need treeManager to be set first.
 */
package com.welmerex.statistics.components;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskObjectBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.tree.ChoosedAllTree;
import com.welmerex.component.tree.ConfigTreeUtil;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.checkboxtree.CheckBoxTree;
import com.welmerex.component.tree.checkboxtree.NodeStatus;
import com.welmerex.component.util.ITransfer;
import com.welmerex.component.util.MapUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardObjectBean;
import com.welmerex.interfaces.bean.cm.BoardPortObjectBean;
import com.welmerex.interfaces.bean.cm.ObjectBean;
import com.welmerex.interfaces.bean.cm.OntObjectBean;
import com.welmerex.interfaces.bean.cm.OntPortObjectBean;
import com.welmerex.interfaces.core.BitUtils;
import com.welmerex.interfaces.core.Test;
import com.welmerex.task.base.IExtendComponent;
import com.welmerex.task.base.TaskUtil;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideTabbedPane;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unmapi.servicecfg.ObjectInfoIce;

public abstract class ExtendComponent extends JideTabbedPane implements IExtendComponent<Long> {

	/**
	 * 基本对象选择面板
	 */
	protected JComponent				sourcePanel;

	/**
	 * 扩展对象选择面板
	 */
	protected JComponent				extendPanel;

	/**
	 * 资源树管理器
	 */
	protected ChoosedAllTree			treeManager;



	/**
	 * 初始对象类型
	 */
	protected int						objectType;

	/**
	 * 任务定义对象
	 */
	protected TaskBean					taskBean;

	/**
	 * 放置对象的组件
	 */
	protected JComponent				objectComponent;

	/**
	 * 任务类型
	 */
	protected SelectObjNodeType			taskNodeType;

	/**
	 * Rebuilds the tree each time the dialog opens, then swaps it into objectComponent; nothing is
	 * mounted if the subclass left either objectComponent or treeManager null.
	 */
	@Override
	public void onOpen() {
		// 加载树
		createTreeManager();
		// removeAll runs first so repeated opens do not stack several tree panels in the same
		// container.
		if (objectComponent != null && treeManager != null) {
			objectComponent.removeAll();
			objectComponent.add(treeManager.getPanel());
			// validate is needed after changing children of a visible container so the new panel
			// gets laid out.
			objectComponent.validate();
		}
	}

	/**
	 * 创建树管理器
	 */
	public void createTreeManager() {
	}

	/**
	 * 创建基本对象选择面板
	 * 
	 * @return
	 */
	public JComponent createSourceTab() {
		return null;
	}

	/**
	 * 创建扩展对象选择面板
	 * 
	 * @return
	 */
	public JComponent createExtendTab() {
		return null;
	}

	/**
	 * 初始化
	 */
	protected void init() {
		// index counts only the tabs actually created, so when createSourceTab returns null the
		// extend tab becomes tab 0.
		int index = 0;
		sourcePanel = createSourceTab();
		if (sourcePanel != null) {
			this.add(sourcePanel, index++);
		}
		extendPanel = createExtendTab();
		if (extendPanel != null) {
			this.add(extendPanel, index++);
		}
		//默认一开始显示第一个tab
		if (index > 0) {
			// Runs only when at least one tab was added, because selecting index 0 on an empty
			// pane is not valid.
			this.setSelectedIndex(0);
		}
		// When Test.value() is true and a tree exists, every node is expanded after the tabs are
		// built.
		if (Test.value()) {
			if (treeManager != null) {
				if (treeManager.getTree() != null) treeManager.expandAllNode();
			}
		}
	}

	/**
	 * 执行重置操作
	 */
	public void reset() {

	}

	/**
	 * 获取含有的下拉框的界面
	 * 
	 * @param component
	 * @return 含有下拉框的界面
	 */
	public JPanel createComboboxPanel(JComponent component) {
		// Columns are a 6dlu margin, a growing content column and another margin; rows are a
		// margin, a preferred-height row for the component, a margin and a growing filler row that
		// keeps the component at the top.
		FormLayout layout = new FormLayout("6dlu,p:g,6dlu", "6dlu,p," + "6dlu," + "p:g");
		CellConstraints cc = new CellConstraints();
		JPanel panel = JPanelFactory.createPanel(layout);
		// Cell (2, 2) is the growing column and the preferred-height row.
		panel.add(component, cc.xy(2, 2));
		return panel;
	}

	/**
	 * 校验选择的资源是否符合编辑模式的要求
	 * 
	 * @return 不符合规范时，跳转到指定页签
	 */
	public boolean validateForEditMode() {
		// Counts checked logic fields and network elements only; boards, ports and ONTs add
		// nothing to this count.
		Set<Long> neSetId = getTreeSelectNeIds();
		if (neSetId.isEmpty()) {
			toObjectTab();
			// On failure the source tab is brought forward before the dialog opens, so the user
			// lands where the selection is made.
			JideOptionPaneFactory.createDetailsDialog(
					ResourceManager.getBundle(ExtendComponent.class).getString("chooseNoObject"));
			return false;
		}
		// With the default getMaxNeSize of Integer.MAX_VALUE this check never fails; a subclass
		// returning 50 rejects 51 checked ids.
		if (neSetId.size() > getMaxNeSize()) {
			toObjectTab();
			JideOptionPaneFactory.createDetailsDialog(
					ResourceManager.getBundle(ExtendComponent.class).getString("objectLimit").replace("{maxSelectedCnt}",
							"" + getMaxNeSize()));
			return false;
		}
		return true;
	}

	/**
	 * 获取最大可以设置的网元个数,默认最大值
	 * 
	 * @return
	 */
	public int getMaxNeSize() {
		return Integer.MAX_VALUE;
	}

	/**
	 * 获取树上选择的网元集合(网元/逻辑域)
	 * 
	 * @return
	 */
	private Set<Long> getTreeSelectNeIds() {
		// Dereferences treeManager without a check, so createTreeManager must have produced a tree
		// before validation runs.
		CheckBoxTree checkBoxTree = treeManager.getTree();
		TristateMutableTreeNode root = (TristateMutableTreeNode) checkBoxTree.getModel().getRoot();
		Set<Long> neSetId = new HashSet<>();
		// A HashSet is used so an id reached twice in the walk is counted once.
		Enumeration<?> en = root.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
			if (!node.isChecked()) {
				continue;
			}
			NodeType nodeType = node.getType();
			if (NodeType.LOGICFIELD == nodeType || NodeType.NET == nodeType) {
				neSetId.add(node.getId());
			}
		}
		return neSetId;
	}

	/**
	 * 获取不能选择的节点的上一级节点,即其他导出配置任务已占用的资源
	 * 
	 * @return
	 */
	protected Set<Long> getCannotSelectId() {
		Set<Long> set = new HashSet<>();
		// Looks at every export-config task; the result holds the objectMap keys of those tasks,
		// which getObjectBean fills with network element ids or logic field unique ids.
		List<TaskBean> taskList = TaskUtil.getTaskByType((long) TaskType.EXPORT_CONFIG.ordinal());
		for (TaskBean task : taskList) {
			Map<Integer, List<ObjectBean>> objectMap = task.getObjectBean().getObjectMap();
			//当前正在编辑的任务,则节点不禁用
			if (taskBean != null && taskBean.getId().equals(task.getId())) continue;
			for (Entry<Integer, List<ObjectBean>> entry : objectMap.entrySet()) {
				set.add(entry.getKey().longValue());
			}
		}
		return set;
	}

	/**
	 * 禁用屏蔽的节点及其父节点的复选框
	 */
	protected void setShieldNodeState() {
		// 计算屏蔽的节点id列表
		Set<Long> cannotSelectIdSet = getCannotSelectId();
		CheckBoxTree checkBoxTree = treeManager.getTree();
		TristateMutableTreeNode root = (TristateMutableTreeNode) checkBoxTree.getModel().getRoot();
		// Each node's unique id is compared with the occupied ids from getCannotSelectId.
		Enumeration<?> en = root.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
			//获取节点id
			long id = node.getUniId();
			// 如果包含,则禁用该节点
			if (cannotSelectIdSet.contains(id)) {
				// 禁用该节点
				node.setHasCheckBox(false);
				// The node is unchecked after its checkbox is hidden, so a resource already used
				// by another task is not taken into this one.
				treeManager.getTree().setStatus(node, false);
				//设置父节点
				TristateMutableTreeNode parentNode = (TristateMutableTreeNode) node.getParent();
				// Hides the checkbox on every ancestor up to the root, so the user cannot re-check
				// the occupied node by checking a parent.
				while (parentNode != null) {
					parentNode.setHasCheckBox(false);
					parentNode = (TristateMutableTreeNode) parentNode.getParent();
				}
			}
		}
	}

	/**
	 * 获取对象定义Bean
	 * 
	 * @return
	 */
	public TaskObjectBean getObjectBean() {
		// Returns a new bean on each call; setAllObject(false) marks it as an explicit list rather
		// than all objects.
		TaskObjectBean taskObjectBean = new TaskObjectBean();
		taskObjectBean.setAllObject(false);
		// objectMap is keyed by the owning network element, extendObjectMap by each bean's own
		// object id, and parentMap holds one bean per such id.
		Map<Integer, List<ObjectBean>> objectMap = new ConcurrentHashMap<>();
		taskObjectBean.setObjectMap(objectMap);

		Map<Integer, List<ObjectBean>> extendObjectMap = new ConcurrentHashMap<>();
		taskObjectBean.setExtendObjectMap(extendObjectMap);

		Map<Integer, ObjectBean> parentMap = new ConcurrentHashMap<>();
		taskObjectBean.setParentMap(parentMap);
		CheckBoxTree checkBoxTree = treeManager.getTree();
		TristateMutableTreeNode root = (TristateMutableTreeNode) checkBoxTree.getModel().getRoot();
		Set<Long> neSetId = new HashSet<>();
		// The first pass only collects checked network element ids, which decide both what
		// expandTree receives and whether logic fields are taken whole.
		Enumeration<?> en = root.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
			if (node.getType() == NodeType.NET && node.isChecked()) {
				neSetId.add(node.getId());
			}
		}
		// The second walk is started after expandTree, so it visits the nodes the tree holds after
		// that call.
		treeManager.expandTree(neSetId);
		// isSelectNe true means at least one network element is checked, and then a fully checked
		// logic field is not stored as its own entry.
		boolean isSelectNe = neSetId.size() > 0;
		en = root.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
			// Selection for the per-type cases below uses isSelected, while the logic field and
			// first-pass checks use isChecked.
			boolean select = node.isSelected();
			if (node.getType() == NodeType.LOGICFIELD) {
				// For the area statistics task type a checked logic field is always stored;
				// otherwise only a fully checked one, and only when no network element is checked.
				if (node.isChecked() && taskNodeType == SelectObjNodeType.RESSTAT_AREA_TYPE) {
					ObjectBean neObjectBean = toObjectBeanLogic(node);
					// Logic field entries use the node's unique id as the objectMap key, while the
					// other types use the id of the enclosing network element.
					MapUtils.putToMap((int) node.getUniId(), neObjectBean, objectMap);
					MapUtils.putToMap((int) neObjectBean.getObjectId(), neObjectBean, extendObjectMap);
					parentMap.put((int) neObjectBean.getObjectId(), neObjectBean);
				} else if (!isSelectNe && node.getStatus() == NodeStatus.ALL) {
					ObjectBean neObjectBean = toObjectBean(node);
					MapUtils.putToMap((int) node.getUniId(), neObjectBean, objectMap);
					MapUtils.putToMap((int) neObjectBean.getObjectId(), neObjectBean, extendObjectMap);
					parentMap.put((int) neObjectBean.getObjectId(), neObjectBean);
				}
			}
			if (node.getType() == NodeType.NET && select) {
				ObjectBean neObjectBean = toObjectBean(node);
				MapUtils.putToMap((int) node.getUniId(), neObjectBean, objectMap);
				MapUtils.putToMap((int) neObjectBean.getObjectId(), neObjectBean, extendObjectMap);
				parentMap.put((int) neObjectBean.getObjectId(), neObjectBean);
			}
			if (node.getType() == NodeType.BOARD && select) {
				TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
				ObjectBean boardObjectBean = toObjectBean(node);
				// A board's bean goes under its network element in objectMap and under the board
				// id in the other two maps.
				MapUtils.putToMap((int) neNode.getId(), boardObjectBean, objectMap);
				MapUtils.putToMap((int) boardObjectBean.getObjectId(), boardObjectBean, extendObjectMap);
				parentMap.put((int) boardObjectBean.getObjectId(), boardObjectBean);
			}
			if (node.getType() == NodeType.PORT && select) {
				TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
				TristateMutableTreeNode boardNode = getNode(node, NodeType.BOARD);
				// For a port, the port bean carries the board id as its object id, so
				// extendObjectMap groups ports by board and parentMap maps that board id to the
				// board's own bean.
				ObjectBean boardObjectBean = toObjectBean(boardNode);
				ObjectBean boardPortObjectBean = toObjectBean(node);
				MapUtils.putToMap((int) neNode.getId(), boardPortObjectBean, objectMap);
				MapUtils.putToMap((int) boardObjectBean.getObjectId(), boardPortObjectBean, extendObjectMap);
				// Several ports on one board write the same parentMap key; the board bean put last
				// stays.
				parentMap.put((int) boardObjectBean.getObjectId(), boardObjectBean);
			}
			if (node.getType() == NodeType.ONT && select) {
				TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
				ObjectBean ontObjectBean = toObjectBean(node);
				MapUtils.putToMap((int) neNode.getId(), ontObjectBean, objectMap);
				MapUtils.putToMap((int) ontObjectBean.getObjectId(), ontObjectBean, extendObjectMap);
				parentMap.put((int) ontObjectBean.getObjectId(), ontObjectBean);
			}
			if (node.getType() == NodeType.ONT_PORT && select) {
				TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
				TristateMutableTreeNode ontNode = getNode(node, NodeType.ONT);
				// ONT ports follow the port pattern one level down: grouped under the ONT's id,
				// with parentMap pointing that id at the ONT bean.
				ObjectBean ontObjectBean = toObjectBean(ontNode);
				ObjectBean ontPortObjectBean = toObjectBean(node);
				MapUtils.putToMap((int) neNode.getId(), ontPortObjectBean, objectMap);
				MapUtils.putToMap((int) ontObjectBean.getObjectId(), ontPortObjectBean, extendObjectMap);
				parentMap.put((int) ontObjectBean.getObjectId(), ontObjectBean);
			}
		}
		return taskObjectBean;
	}

	/**
	 * Builds a plain bean from the node itself, using its id as both object id and network element
	 * id.
	 */
	private ObjectBean toObjectBeanLogic(TristateMutableTreeNode node) {
		TristateMutableTreeNode neNode = node;
		ObjectBean neObjectBean = new ObjectBean();
		neObjectBean.setObjectId(neNode.getId());
		neObjectBean.setObjectName(neNode.toString());
		neObjectBean.setType(node.getType());
		neObjectBean.setNeId(neNode.getId());
		return neObjectBean;
	}

	/**
	 * 转为对象
	 * 
	 * @param node
	 * @return
	 */
	private ObjectBean toObjectBean(TristateMutableTreeNode node) {
		// 逻辑域
		if (node.getType() == NodeType.LOGICFIELD) {
			ObjectBean neObjectBean = new ObjectBean();
			neObjectBean.setObjectId(node.getId());
			neObjectBean.setObjectName(node.toString());
			neObjectBean.setType(node.getType());
			neObjectBean.setNeId(node.getId());
			return neObjectBean;
		}
		// 网元
		if (node.getType() == NodeType.NET) {
			TristateMutableTreeNode neNode = node;
			ObjectBean neObjectBean = new ObjectBean();
			neObjectBean.setObjectId(neNode.getId());
			neObjectBean.setObjectName(neNode.toString());
			neObjectBean.setType(node.getType());
			neObjectBean.setNeId(neNode.getId());
			return neObjectBean;
		}
		// 板卡
		if (node.getType() == NodeType.BOARD) {
			TristateMutableTreeNode boardNode = node;
			// The network element is found by walking up from the board, so a board outside any
			// network element node leaves neNode null here.
			TristateMutableTreeNode neNode = getNode(boardNode, NodeType.NET);
			BoardObjectBean boardObjectBean = new BoardObjectBean();
			boardObjectBean.setObjectId(boardNode.getId());
			boardObjectBean.setObjectNo(boardNode.getNo());
			boardObjectBean.setObjectName(boardNode.toString());
			boardObjectBean.setType(node.getType());
			boardObjectBean.setNeId(neNode.getId());
			return boardObjectBean;
		}

		// 端口
		if (node.getType() == NodeType.PORT) {
			TristateMutableTreeNode portNode = node;
			TristateMutableTreeNode neNode = getNode(portNode, NodeType.NET);
			TristateMutableTreeNode boardNode = getNode(portNode, NodeType.BOARD);
			BoardPortObjectBean boardPortObjectBean = new BoardPortObjectBean();
			// The object id is the board's id and objectNo is the port number; containsPort relies
			// on this pair to find the port again.
			boardPortObjectBean.setObjectId(boardNode.getId());
			boardPortObjectBean.setBoardNo(boardNode.getNo());
			boardPortObjectBean.setObjectNo(portNode.getNo());
			boardPortObjectBean.setObjectName(portNode.toString());
			boardPortObjectBean.setType(node.getType());
			boardPortObjectBean.setNeId(neNode.getId());
			return boardPortObjectBean;
		}

		// ont
		if (node.getType() == NodeType.ONT) {
			TristateMutableTreeNode ontNode = node;
			// An ONT's bean records the numbers of the board and port above it, plus its own
			// number in objectNo.
			TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
			TristateMutableTreeNode boardNode = getNode(ontNode, NodeType.BOARD);
			TristateMutableTreeNode portNode = getNode(ontNode, NodeType.PORT);

			OntObjectBean ontObjectBean = new OntObjectBean();
			ontObjectBean.setObjectId(node.getId());
			ontObjectBean.setBoardId((int) boardNode.getId());
			ontObjectBean.setBoardNo(boardNode.getNo());
			ontObjectBean.setPortNo(portNode.getNo());
			ontObjectBean.setObjectNo(ontNode.getNo());
			ontObjectBean.setObjectName(ontNode.toString());
			ontObjectBean.setType(node.getType());
			ontObjectBean.setNeId(neNode.getId());

			return ontObjectBean;
		}

		// ontPort
		if (node.getType() == NodeType.ONT_PORT) {
			TristateMutableTreeNode ontPortNode = node;

			TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
			TristateMutableTreeNode boardNode = getNode(ontPortNode, NodeType.BOARD);
			TristateMutableTreeNode portNode = getNode(ontPortNode, NodeType.PORT);
			TristateMutableTreeNode ontNode = getNode(ontPortNode, NodeType.ONT);

			OntPortObjectBean ontPortObjectBean = new OntPortObjectBean();
			// The object id is the ONT's id, and the ONT port's own number is kept in objectNo
			// beside the board, port and ONU numbers.
			ontPortObjectBean.setObjectId(ontNode.getId());
			ontPortObjectBean.setBoardId((int) boardNode.getId());
			ontPortObjectBean.setBoardNo(boardNode.getNo());
			ontPortObjectBean.setPortNo(portNode.getNo());
			ontPortObjectBean.setOnuId((int) ontNode.getId());
			ontPortObjectBean.setOnuNo(ontNode.getNo());
			ontPortObjectBean.setObjectNo(ontPortNode.getNo());
			ontPortObjectBean.setObjectName(ontPortNode.toString());
			ontPortObjectBean.setType(node.getType());
			ontPortObjectBean.setNeId(neNode.getId());

			return ontPortObjectBean;
		}
		return null;

	}

	/**
	 * Searches only the ancestors, never the node itself; returns null for a null node or when no
	 * ancestor has the type.
	 */
	private TristateMutableTreeNode getNode(TristateMutableTreeNode node, NodeType nodeType) {
		if (node == null) {
			return null;
		}
		TristateMutableTreeNode parent = (TristateMutableTreeNode) node.getParent();
		while (parent != null) {
			if (parent.getType() == nodeType) {
				return parent;
			}
			parent = (TristateMutableTreeNode) parent.getParent();
		}
		return null;
	}

	/**
	 * Unchecks only network element nodes; other nodes are left for CheckBoxTree.setStatus to
	 * handle.
	 */
	protected void clearTreeSelection() {
		if (treeManager == null) return;
		final CheckBoxTree checkBoxTree = treeManager.getTree();
		TristateMutableTreeNode root = (TristateMutableTreeNode) checkBoxTree.getModel().getRoot();
		ConfigTreeUtil.transferNode(root, new ITransfer<TristateMutableTreeNode>() {

			@Override
			public boolean transfer(TristateMutableTreeNode node) {
				if (node.getType() == NodeType.NET) {
					// The callback always returns false after visiting a node.
					checkBoxTree.setStatus(node, false);
				}
				return false;
			}

		});
	}

	/**
	 * 根据对象定义Bean编辑界面数据
	 * 
	 * @param bean
	 */
	public void setObjectBean(TaskBean bean) {
		// The task is stored and the tree cleared before any early return, so a task with all
		// objects or no object map shows an empty tree.
		this.taskBean = bean;
		clearTreeSelection();
		TaskObjectBean objectBean = bean.getObjectBean();
		// Nothing is restored when the task selects all objects.
		if (objectBean == null || objectBean.isAllObject()) {
			return;
		}
		Map<Integer, List<ObjectBean>> objectMap = objectBean.getObjectMap();
		if (objectMap == null) {
			return;
		}
		if (treeManager == null) {
			return;
		}
		Set<Long> neSetId = new HashSet<>();
		final CheckBoxTree checkBoxTree = treeManager.getTree();
		TristateMutableTreeNode root = (TristateMutableTreeNode) checkBoxTree.getModel().getRoot();
		Enumeration<?> en = root.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
			// objectMap keys are network element ids as int, so node ids are narrowed before the
			// lookup.
			if (node.getType() == NodeType.NET && objectMap.containsKey((int) node.getId())) {
				neSetId.add(node.getId());
			}
		}
		// The tree is expanded for the stored network elements before the second walk, mirroring
		// getObjectBean.
		treeManager.expandTree(neSetId);
		Set<Long> selectIdSet = new HashSet<>();
		en = root.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
			// Only nodes whose isValid is true are reselected; a stored id whose node fails that
			// check is dropped.
			if (node.getType() == NodeType.NET && objectMap.containsKey((int) node.getId()) && node.isValid()) {
				selectIdSet.add(node.getId());
			}
			// Boards and ONTs share one test because both are matched by their object id.
			if ((node.getType() == NodeType.BOARD || node.getType() == NodeType.ONT)
					&& containsBoard(objectMap, node.getId()) && node.isValid()) {
				selectIdSet.add(node.getId());
			}
			if ((node.getType() == NodeType.PORT || node.getType() == NodeType.ONT_PORT)
					&& containsPort(objectMap, node.getId()) && node.isValid()) {
				selectIdSet.add(node.getId());
			}
		}
		// All collected ids are applied in one setSelectNodes call after the walk.
		treeManager.setSelectNodes(selectIdSet);
	}

	/**
	 * 判断对象中是否包含指定板卡或ONT
	 * 
	 * @param objectMap
	 * @param nodeId
	 * @return
	 */
	protected boolean containsBoard(Map<Integer, List<ObjectBean>> objectMap, long nodeId) {
		// Scans every list in the map; port beans carry their board's id and ONT port beans their
		// ONT's id, so a stored port or ONT port also makes this return true for its board or ONT.
		for (Entry<Integer, List<ObjectBean>> entry : objectMap.entrySet()) {
			for (ObjectBean ont : entry.getValue()) {
				if (ont.getObjectId() == nodeId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断对象中是否包含指定端口
	 * 
	 * @param objectMap
	 * @param portId
	 * @return
	 */
	protected boolean containsPort(Map<Integer, List<ObjectBean>> objectMap, long portId) {
		for (Entry<Integer, List<ObjectBean>> entry : objectMap.entrySet()) {
			for (ObjectBean object : entry.getValue()) {
				// A port node matches when its id equals the value BitUtils.convertToLong builds
				// from a bean's object id and object number, which for a port bean are the board
				// id and the port number.
				if (BitUtils.convertToLong(object.getObjectId(), object.getObjectNo()) == portId) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 获取扩展的ICE对象
	 * 
	 * @return
	 */
	public Map<Integer, List<ObjectInfoIce>> getExtendObjectIceMap() {
		Map<Integer, List<ObjectInfoIce>> objectIceMap = new HashMap<>();
		// Calls getObjectBean afresh, so the tree is walked and expandTree called again on each
		// use.
		TaskObjectBean taskObjectBean = getObjectBean();
		for (Entry<Integer, List<ObjectBean>> entry : taskObjectBean.getExtendObjectMap().entrySet()) {
			for (ObjectBean objectBean : entry.getValue()) {
				ObjectInfoIce objectInfoIce = toObjectInfoIce(objectBean);
				// Beans are regrouped under the ICE object id, which for ports is the board id and
				// for ONT ports the ONT id.
				MapUtils.putToMap(objectInfoIce.objectId, objectInfoIce, objectIceMap);
			}
		}
		return objectIceMap;
	}

	/**
	 * 获取要展开的对象ICE,比如OnuId-IceObject
	 * 
	 * @return
	 */
	public Map<Integer, ObjectInfoIce> getExtendParentIceMap() {
		Map<Integer, ObjectInfoIce> objectIceMap = new HashMap<>();
		// Like getExtendObjectIceMap this rebuilds the selection, then converts each parentMap
		// value while keeping its key.
		TaskObjectBean taskObjectBean = getObjectBean();
		for (Entry<Integer, ObjectBean> entry : taskObjectBean.getParentMap().entrySet()) {
			ObjectInfoIce objectInfoIce = toObjectInfoIce(entry.getValue());
			objectIceMap.put(entry.getKey(), objectInfoIce);
		}
		return objectIceMap;
	}

	/**
	 * 转为ObjectInfoIce对象
	 * 
	 * @param objectBean
	 * @return
	 */
	public ObjectInfoIce toObjectInfoIce(ObjectBean objectBean) {
		ObjectInfoIce objectInfoIce = new ObjectInfoIce();
		// Only the fields that apply to the bean's type are set; a logic field bean matches no
		// case and comes back as the constructor left it.
		if (objectBean.getType() == NodeType.NET) {
			objectInfoIce.objectId = (int) objectBean.getObjectId();
		}
		if (objectBean.getType() == NodeType.BOARD) {
			objectInfoIce.objectId = (int) objectBean.getObjectId();
			// Slot, PON and ONU numbers are narrowed to short with a cast.
			objectInfoIce.slotNo = (short) objectBean.getObjectNo();
		}
		// The instanceof checks guard the casts, so a bean of the right type but a plain
		// ObjectBean class keeps only what the constructor set.
		if (objectBean.getType() == NodeType.PORT && objectBean instanceof BoardPortObjectBean) {
			BoardPortObjectBean boardPortObjectBean = (BoardPortObjectBean) objectBean;
			objectInfoIce.objectId = (int) boardPortObjectBean.getObjectId();
			objectInfoIce.slotNo = (short) boardPortObjectBean.getBoardNo();
			objectInfoIce.ponNo = (short) objectBean.getObjectNo();
		}
		if (objectBean.getType() == NodeType.ONT && objectBean instanceof OntObjectBean) {
			OntObjectBean ontObjectBean = (OntObjectBean) objectBean;
			objectInfoIce.objectId = (int) ontObjectBean.getObjectId();
			objectInfoIce.slotNo = (short) ontObjectBean.getBoardNo();
			objectInfoIce.ponNo = (short) ontObjectBean.getPortNo();
			objectInfoIce.onuNo = (short) ontObjectBean.getObjectNo();
		}
		if (objectBean.getType() == NodeType.ONT_PORT && objectBean instanceof OntPortObjectBean) {
			OntPortObjectBean ontPortObjectBean = (OntPortObjectBean) objectBean;
			objectInfoIce.objectId = (int) ontPortObjectBean.getObjectId();
			objectInfoIce.slotNo = (short) ontPortObjectBean.getBoardNo();
			objectInfoIce.ponNo = (short) ontPortObjectBean.getPortNo();
			// An ONT port is sent with the ONT's id and numbers, so the ICE object names the ONT
			// that the port sits on.
			objectInfoIce.onuNo = (short) ontPortObjectBean.getOnuNo();
		}
		return objectInfoIce;
	}

	/**
	 * 校验界面数据是否能被添加
	 * 
	 * @return 不能被确定时，跳转到指定页签
	 */
	public boolean validateForAddMode() {
		// Adding accepts exactly what editing accepts.
		if (!validateForEditMode()) {
			return false;
		}
		return true;
	}

	/**
	 * 跳转到基本对象选择界面
	 */
	public void toObjectTab() {
		// A JideTabbedPane holding sourcePanel is tried first, then any JTabbedPane; when neither
		// is found the call does nothing.
		JideTabbedPane taskTabbedPane = (JideTabbedPane) MiscUtils.lookupParent(sourcePanel, JideTabbedPane.class);
		if (taskTabbedPane != null) {
			taskTabbedPane.setSelectedComponent(sourcePanel);
			return;
		}
		JTabbedPane taskPane = (JTabbedPane) MiscUtils.lookupParent(sourcePanel, JTabbedPane.class);
		if (taskPane != null) {
			taskPane.setSelectedComponent(sourcePanel);
			return;
		}
	}

	/**
	 * 跳转到扩展选择界面
	 */
	public void toExtendTab() {
		// Same lookup as toObjectTab but for extendPanel, which is null when createExtendTab
		// returned null.
		JideTabbedPane taskTabbedPane = (JideTabbedPane) MiscUtils.lookupParent(extendPanel, JideTabbedPane.class);
		if (taskTabbedPane != null) {
			taskTabbedPane.setSelectedComponent(extendPanel);
			return;
		}
		JTabbedPane taskPane = (JTabbedPane) MiscUtils.lookupParent(extendPanel, JTabbedPane.class);
		if (taskPane != null) {
			taskPane.setSelectedComponent(extendPanel);
			return;
		}
	}

	public TaskBean getTaskBean() {
		return taskBean;
	}

	@Override
	public void setTaskBean(TaskBean taskBean) {
		// Also changes which task getCannotSelectId treats as the one being edited.
		this.taskBean = taskBean;
	}

	public JComponent getExtendPanel() {
		return extendPanel;
	}

	public JComponent getSourcePanel() {
		return sourcePanel;
	}

	@Override
	public ChoosedAllTree getTreeManager() {
		return treeManager;
	}

}
