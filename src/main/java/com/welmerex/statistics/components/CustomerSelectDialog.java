/*
 * Lets the user name a statistics profile and choose its properties by moving them from a checkbox
 * tree of all property groups into a second tree that holds only the chosen ones. The profile bean
 * passed in is shared state: moving right replaces its property list with the checked properties,
 * moving left removes the ones taken out, and OK validates, reorders and saves it through
 * StatisticManager on a background worker. The dialog closes only when the save succeeds. Each
 * constructor runs init, then initSize, then initData, and initData reads the name field and both
 * trees, so these must already exist by then.
 */
package com.welmerex.statistics.components;

import com.welmerex.component.abstractcomponent.TreeUtil;
import com.welmerex.component.controls.DefaultDialog;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.TreeSelectUtil;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.JideButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.text.TextFieldFactory;
import com.welmerex.component.tree.FHCheckBoxTree;
import com.welmerex.component.tree.FindInTreeDialog;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.PropertyGroup;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.statistics.StatisticManager;
import com.welmerex.statistics.bean.PropertyNode;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.openide.util.Exceptions;

public class CustomerSelectDialog extends DefaultDialog implements IHelperAction {

	private JButton btnOk;
	private JButton btnClose;
	private StatisticProfileBean profileBean;
	private JTextField nameField;
	
	private List<PropertyBean> allPropertyBeans = new ArrayList<>();
	
	/**
	 * Bundle looked up through JCheckBoxFactory; only its "search" text is read here, as the
	 * tooltip text of the two search buttons.
	 */
	private ResourceBundle bundle = ResourceManager.getBundle(JCheckBoxFactory.class);
	/**
	 * All property groups keyed by id. Both tree builders start from the groups whose level is 1
	 * and follow each group's child ids back into this map.
	 */
	private Map<Integer, PropertyGroup> groupMap = StatisticManager.getPropertyGroups();
	/**
	 * Filled by both tree builders with property number to the id of the group holding it;
	 * building again overwrites earlier entries for the same property.
	 */
	private Map<Integer, Integer> propertyGroup = new HashMap<>();

	private FHCheckBoxTree treeSource;
	private DefaultTreeCellRenderer selectedRenderer;
	

	/**
	 * Type tags stored in each PropertyNode so that group nodes and property nodes in the trees
	 * can be told apart.
	 */
	private static final String NODE_TTYPE_GROUP         = "group";
	private static final String NODE_TTYPE_PROPERTY      = "property";

	protected JTree treeSelected;
	
	protected JButton btnSelect;
	protected JButton btnDeSelect;
	
	/**
	 * Picks StatisticManager.addProfile or modifyProfile when OK is pressed.
	 */
	private boolean addProfile = true;
	
	/**
	 * The setup calls must stay in this order: initData dereferences nameField, treeSource and
	 * treeSelected, which createContentPanel assigns.
	 */
	public CustomerSelectDialog(Frame parent, String title, StatisticProfileBean profile, boolean isAddProfile) {
		super(parent, title);
		this.profileBean = profile;
		this.addProfile = isAddProfile;
		init(title);
		initSize();
		initData();
	}

	/**
	 * Same setup as the Frame constructor, with a Dialog as owner.
	 */
	public CustomerSelectDialog(Dialog parent, String title, StatisticProfileBean profile, boolean isAddProfile) {
		super(parent, title);
		this.profileBean = profile;
		this.addProfile = isAddProfile;
		init(title);
		initSize();
		initData();
	}

	private void initSize() {
		if (MiscUtils.isLocalChina()) {
			setSize(600, 600);
		} else {
			setSize(600, 600);
		}
		// Passing null centres the dialog on the screen rather than over its owner.
		setLocationRelativeTo(null);
		setMinimumSize(new Dimension(320, 400));
	}

	@Override
	public JComponent createNorthPanel() {
		// No north panel; the name field is placed at the top of the content panel instead.
		return null;
	}

	@Override
	public JComponent createButtonPanel() {
		// The buttons get their listeners only in initListeners, which therefore has to run after
		// this method has assigned btnOk and btnClose.
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnOk = JButtonFactory.createButton(CommonBundle.getString("ok"));
		btnClose = JButtonFactory.createButton(CommonBundle.getString("close"));

		btnPanel.add(btnOk);
		btnPanel.add(btnClose);

		return btnPanel;
	}

	@Override
	public JComponent createContentPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		
		// Accepts 0 to 30 characters, none of which may be one of the listed punctuation symbols.
		// An empty name passes this pattern and is rejected only when OK is pressed.
		String pattern =  "([^`~*()=+\\[\\]{}\\\\|;:'\",<.>/?!@#$%^&]){0,30}";
		nameField = TextFieldFactory.createUserTextField(pattern);
		
		JLabel label = JLabelFactory.createLabel(ResourceManager.getMessage(CustomerSelectDialog.class, "statisticName"));
		label.setAlignmentX(1.0f);
		String shortcut = ResourceManager.getMessage(CustomerSelectDialog.class, "statisticName");
		// The character after the first '&' becomes the mnemonic, e.g. "&Name" gives 'N'; with no
		// '&', indexOf returns -1 and the first character is used.
		char c = shortcut.charAt(shortcut.indexOf("&") + 1);
		label.setDisplayedMnemonic(c);
		label.setLabelFor(nameField);
		
		JPanel namePanel = new JPanel(new BorderLayout());
		namePanel.add(label,BorderLayout.WEST);
		namePanel.add(nameField,BorderLayout.CENTER);
		namePanel.add(JLabelFactory.createRequiredLabel(),BorderLayout.EAST);
		namePanel.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
		
		panel.add(namePanel,BorderLayout.NORTH);
		
		DefaultDualTreeNode node = new DefaultDualTreeNode();
		treeSource = new FHCheckBoxTree(new DefaultTreeModel(node));
		treeSource.setBackground(null);
		treeSource.setShowsRootHandles(true);
		// Icons and backgrounds are cleared so the nodes render as plain labels with no folder or
		// leaf icons.
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) treeSource.getActualCellRenderer();
		renderer.setLeafIcon(null);
		renderer.setOpenIcon(null);
		renderer.setClosedIcon(null);
		renderer.setBackground(null);
		renderer.setBackgroundNonSelectionColor(null);
		// Hiding the root makes the level-1 groups the top rows of the tree.
		treeSource.setRootVisible(false);
		treeSource.expandPath(null);
		
		treeSelected = new JTree(new DefaultTreeModel(new DefaultDualTreeNode()));
		treeSelected.setBackground(null);
		treeSelected.setShowsRootHandles(true);
		// Kept in a field so onMoveLeft can put the same renderer back on the tree before it calls
		// updateUI.
		selectedRenderer = (DefaultTreeCellRenderer) treeSelected.getCellRenderer();
		selectedRenderer.setLeafIcon(null);
		selectedRenderer.setBackground(null);
		selectedRenderer.setOpenIcon(null);
		selectedRenderer.setClosedIcon(null);
		selectedRenderer.setBackgroundNonSelectionColor(null);
		treeSelected.setCellRenderer(selectedRenderer);
		treeSelected.setRootVisible(false);
		treeSelected.expandPath(null);
		
		// These listeners only ever enable the buttons. They read btnSelect and btnDeSelect when
		// an event fires; those fields are assigned further down in this method by
		// createSelectButtons, before any event can occur.
		treeSource.getCheckBoxTreeSelectionModel().addTreeSelectionListener(e -> {
			if (!btnSelect.isEnabled()) {
				btnSelect.setEnabled(true);
			}
		});

		treeSelected.getSelectionModel().addTreeSelectionListener(e -> {
			if (!btnDeSelect.isEnabled()) {
				btnDeSelect.setEnabled(true);
			}
		});

		JPanel leftPan = createTreePanel(ResourceManager.getBundle(this.getClass()).getString("unselected"), createSourceTreeBtns(), treeSource);
		JPanel rigthPan = createTreePanel(ResourceManager.getBundle(this.getClass()).getString("selected"), createTargetTreeBtns(), treeSelected);
		// Columns: gap, left tree (at least 80dlu, growing), gap, button column at preferred
		// width, gap, right tree (growing), gap. The single content row fills and grows, with a
		// gap above and below.
		FormLayout formLayout = new FormLayout(
				"6dlu,80dlu:g,6dlu," + "p,6dlu," + "80dlu:g,6dlu",
				"6dlu,f:80dlu:g,6dlu");
		PanelBuilder panBuilder = new PanelBuilder(formLayout);
		CellConstraints cc = new CellConstraints();
		panBuilder.add(leftPan, cc.xy(2, 2));
		panBuilder.add(JideSwingUtilities.createCenterPanel(createSelectButtons()), cc.xy(4, 2));
		panBuilder.add(rigthPan, cc.xy(6, 2));
		panel.add(panBuilder.getPanel(),BorderLayout.CENTER);
		
		return panel;
	}

	private JPanel createSelectButtons() {
		btnSelect = JButtonFactory.createButton("");
		btnDeSelect = JButtonFactory.createButton("");
		// Actions supply both the button text and the handler, replacing the empty text the
		// buttons were created with.
		btnSelect.setAction(new AbstractAction(">") { //$NON-NLS-1$
			@Override
			public void actionPerformed(ActionEvent e) {
				onMoveRight();
			}
		});
		btnDeSelect.setAction(new AbstractAction("<") { //$NON-NLS-1$
					@Override
					public void actionPerformed(ActionEvent e) {
						onMoveLeft();
					}
				});
		
		JPanel panBtn = JPanelFactory.createPanel(new GridLayout(0, 1, 0, 10));
		panBtn.add(btnSelect);
		panBtn.add(btnDeSelect);
		btnSelect.setEnabled(false);
		btnDeSelect.setEnabled(false);
		// Replaces the line above for "<": it starts enabled only if the selected tree already has
		// nodes.
		btnDeSelect.setEnabled(!DualTreeUtils.isEmptyTree(treeSelected));
		return panBtn;
	}

	/**
	 * Collects every checked id, keeps the property beans of those ids, rebuilds the right-hand
	 * tree and stores the kept beans in the profile.
	 */
	private void onMoveRight() {
		List<Integer> selectIndexs = getSelectNodeIndexs();
		List<PropertyBean> propertyBeans = new ArrayList<>();
		for (Integer selectIndex : selectIndexs) {
			PropertyBean propertyBean = StatisticManager.getPropertyBean(selectIndex);
			// Ids whose bean number is -1 are left out, so the limit below counts only the beans
			// actually kept.
			if (propertyBean.getNo() == -1) {
				continue;
			} else {
				propertyBeans.add(propertyBean);
			}
		}
		
		// More than 60 kept beans, say 61, shows the message with {param} replaced by 61 and
		// returns, leaving both the right-hand tree and the profile unchanged.
		if (propertyBeans.size() > 60) {
			String msg = ResourceManager.getMessage(this.getClass(), "maxSizeLimit").replace("{param}", "" + propertyBeans.size());
			JideOptionPaneFactory.createMessageDialog(msg, this);
			return;
		}
		
		// The tree is rebuilt from scratch from the checked ids, so it mirrors the whole checked
		// set rather than adding to its old contents.
		DefaultTreeModel defaultTreeModel = getSeletedTreeModel(selectIndexs);

		treeSelected.setModel(defaultTreeModel);
		treeSelected.repaint();
		treeSelected.clearSelection();
		TreeUtil.expandAllNode(treeSelected, TreeUtil.getPathFromNode(treeSelected, (DefaultDualTreeNode) defaultTreeModel.getRoot()));
		// Nothing is selected in the new tree, so "<" stays disabled until the user selects a node
		// there.
		btnDeSelect.setEnabled(false);
		
		// Replaces rather than appends: the profile ends up holding exactly the kept checked
		// properties.
		profileBean.setPropertyBeans(propertyBeans);
	}

	private void onMoveLeft() {
		// The paths are read before the nodes are deleted, so the removed ids can still be
		// collected from them afterwards.
		TreePath[] path = treeSelected.getSelectionPaths();
		TreeSelectUtil.deleteSelectNodesFromPmcodeTrees(treeSelected);
		treeSelected.setCellRenderer(selectedRenderer);
		treeSelected.updateUI();
		
		List<Integer> selectedNodeIds = new ArrayList<>();
		if (path != null && path.length > 0) {
			for (int i = 0; i < path.length; i++) {
				DefaultDualTreeNode node = (DefaultDualTreeNode) path[i].getLastPathComponent();
				// A group node removes itself and every descendant, a leaf only itself.
				if (node.getChildCount() > 0) {
					selectedNodeIds.addAll(getSubNodeIndexs(node));
				} else {
					selectedNodeIds.add((int)node.getId());
				}
			}
		}
		
		// Unchecks each removed id in the source tree, keeping the two trees consistent.
		for (Integer selectedNodeId : selectedNodeIds) {
			DefaultDualTreeNode treeNode = TreeUtil.getNode(treeSource, selectedNodeId);
			treeSource.getCheckBoxTreeSelectionModel().removeSelectionPath(TreeUtil.getPathFromNode(treeSource, treeNode));
		}
		
		// Keeps only the profile beans whose number is not among the removed ids.
		List<PropertyBean> propertyBeans = new ArrayList<>();
		for (PropertyBean propertyBean : profileBean.getPropertyBeans()) {
			if (!selectedNodeIds.contains(propertyBean.getNo())) {
				propertyBeans.add(propertyBean);
			}
		}
		profileBean.setPropertyBeans(propertyBeans);
	}

	/**
	 * Turns the checked paths of the source tree into ids: a checked group adds its own id and all
	 * its descendants' ids, a checked leaf its own id. The result is a List, so an id reached
	 * through two checked paths appears twice.
	 */
	public List<Integer> getSelectNodeIndexs() {
		List<Integer> selectedNodeIds = new ArrayList<>();
		
		TreePath[] path = treeSource.getCheckBoxTreeSelectionModel().getSelectionPaths();
		if (path != null && path.length > 0) {
			for (int i = 0; i < path.length; i++) {
				DefaultDualTreeNode node = (DefaultDualTreeNode) path[i].getLastPathComponent();
				if (node.getChildCount() > 0) {
					selectedNodeIds.addAll(getSubNodeIndexs(node));
				} else {
					selectedNodeIds.add((int)node.getId());
				}
			}
		}
		
		return selectedNodeIds;
	}
	
	/**
	 * Recursively gathers the ids of the node and its whole subtree, narrowed to int. E.g. group
	 * 10 holding group 11, which holds property 401, gives {10, 11, 401}; the Set drops repeated
	 * ids.
	 */
	private Set<Integer> getSubNodeIndexs(DefaultDualTreeNode node) {
		Set<Integer> nodeIds = new HashSet<>();
		nodeIds.add((int)node.getId());
		if (node.getChildCount() > 0) {
			for (int i = 0; i < node.getChildCount(); i++) {
				DefaultDualTreeNode subNode = (DefaultDualTreeNode) node.getChildAt(i);
				nodeIds.add((int)subNode.getId());
				if (node.getChildCount() > 0) {
					nodeIds.addAll(getSubNodeIndexs(subNode));
				}
			}
		}
		
		return nodeIds;
	}
	
	/**
	 * Builds a panel with the title on the left and the buttons on the right above a scrolling
	 * tree.
	 */
	protected JPanel createTreePanel(String title, JButton[] btns, JTree tree) {
		JPanel panTop = JPanelFactory.createPanel(new BorderLayout());
		panTop.add(JLabelFactory.createLabel(title), BorderLayout.WEST);
		JPanel panBtns = JPanelFactory.createPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		for (JButton btn : btns) {
			panBtns.add(btn);
		}
		panTop.add(panBtns, BorderLayout.EAST);
		
		JPanel pan = JPanelFactory.createPanel(new BorderLayout());
		
		// No constraint means BorderLayout.CENTER, so the tree takes all space under the title
		// row.
		pan.add(JScrollPaneFactory.createScrollPane(tree));
		pan.add(panTop, BorderLayout.NORTH);
		return pan;
	}
	
	protected JButton[] createSourceTreeBtns() {
		return new JButton[] { createSearchInTreeButton(treeSource) };
	}
	
	private JButton createSearchInTreeButton(JTree tree) {
		JButton btn = JideButtonFactory.createToolBarButton(IconFactory.getImageIcon("resource/image/search.png"), bundle.getString("search"));
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens a find dialog bound to the tree given to this method, owned by the current
				// dialog.
				new FindInTreeDialog(WindowUtil.getCurrentDialog(), tree, null);
			}
		});
		return btn;
	}

	protected JButton[] createTargetTreeBtns() {
		return new JButton[] { createSearchInTreeButton(treeSelected) };
	}

	@Override
	public void initListeners() {
		btnOk.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String name = nameField.getText();
				if(name == null || name.isEmpty()) {
					String profileNameNotNull = ResourceManager.getMessage(CustomerSelectDialog.class, "profileNameNotNull");
					JideOptionPaneFactory.createDetailsDialog(profileNameNotNull, null, CustomerSelectDialog.this);
					return;
				}
				// Rejects names made only of whitespace: "   " fails, while " a " passes because
				// matches needs the whole string to be whitespace.
				if(name.matches("\\s+")) {
					String profileContainSpace = ResourceManager.getMessage(CustomerSelectDialog.class, "profileContainSpace");
					JideOptionPaneFactory.createDetailsDialog(profileContainSpace, null, CustomerSelectDialog.this);
					return;
				}
				List<PropertyBean> propertyBeans = profileBean.getPropertyBeans();
				if(ArrayUtils.isEmpty(propertyBeans)) {
					String profileItemNotNull = ResourceManager.getMessage(CustomerSelectDialog.class, "profileItemNotNull");
					JideOptionPaneFactory.createDetailsDialog(profileItemNotNull, null, CustomerSelectDialog.this);
					return;	
				}
				
				// Saved properties are ordered by ascending number.
				propertyBeans.sort((o1, o2) -> Integer.compare(o1.getNo(), o2.getNo()));
				
				// If both 401 and 457 are present, 457 is moved right after 401: [401, 402, 457]
				// becomes [401, 402], then 457 is inserted at index 0 + 1, giving [401, 457, 402].
				Optional<PropertyBean> onuNameOptional = propertyBeans.stream().filter(o -> o.getNo() == 401).findFirst();
				Optional<PropertyBean> aliasNameOptional = propertyBeans.stream().filter(o -> o.getNo() == 457).findFirst();
				if (onuNameOptional.isPresent() && aliasNameOptional.isPresent()){
					propertyBeans.remove(aliasNameOptional.get());
					propertyBeans.add(propertyBeans.indexOf(onuNameOptional.get()) + 1, aliasNameOptional.get());
				}
				
				profileBean.setName(name);
				profileBean.setPropertyBeans(propertyBeans);
				List<StatisticProfileBean> list = new ArrayList<>();
				list.add(profileBean);
				// Disabled while the save runs, so a second press cannot submit the profile again.
				btnOk.setEnabled(false);
				SwingWorker worker = new SwingWorker() {

					@Override
					protected ErrorCode doInBackground() throws Exception {
						ErrorCode errorCode = null;
						if(addProfile) {
							errorCode = StatisticManager.addProfile(list);
						} else {
							errorCode = StatisticManager.modifyProfile(list);
						}
						
						return errorCode;
					}

					@Override
					protected void done() {
						try {
							ErrorCode errorCode = (ErrorCode) get();
							// Every returned code is shown to the user; the dialog is disposed
							// only when the code counts as success, otherwise it stays open for
							// another try.
							ErrorCodeUtil.showAlertMsg(errorCode);
							btnOk.setEnabled(true);
							if(ErrorCodeUtil.isSuccess(errorCode)) {
								dispose();
							}
						} catch (InterruptedException ex) {
							Exceptions.printStackTrace(ex);
						} catch (ExecutionException ex) {
							Exceptions.printStackTrace(ex);
							// The call itself failed: the user is told, and may press OK again.
							btnOk.setEnabled(true);
							JideOptionPaneFactory.createDetailsDialog(ResourceManager.getMessage(
									CustomerSelectDialog.class, "saveProfileFailed"),
									String.valueOf(ex.getCause()), CustomerSelectDialog.this);
						}
					}
				};
				
				worker.execute();
			}
			
		});
		
		btnClose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Moves made in the dialog have already changed the shared profile bean's property
				// list; closing does not undo them.
				dispose();
			}
			
		});
	}

	@Override
	public void initData() {
		// Loads the name, builds the full source tree and then, for a profile that already has a
		// name, checks its saved properties and shows them on the right.
		nameField.setText(profileBean.getName());
		
		DefaultTreeModel dualTreeModel = getSourceTreeModel();
		TreeModel treeModel = getSeletedTreeModel(null);
		treeSource.setModel(dualTreeModel);
		TreeUtil.expandAllNode(treeSource, TreeUtil.getPathFromNode(treeSource, (DefaultDualTreeNode) dualTreeModel.getRoot()));
		
		treeSource.setCheckBoxEnabled(true);
		// A profile without a name starts with nothing checked and an empty right-hand tree.
		if (profileBean != null && profileBean.getName() != null) {
			List<PropertyBean> selectedBeans = profileBean.getPropertyBeans();
			List<TreePath> list = new ArrayList<>();
			if (selectedBeans != null && !selectedBeans.isEmpty()) {
				for (PropertyBean propertyBean : selectedBeans) {
					// Each saved property number is looked up as a node id in the source tree.
					DefaultDualTreeNode treeNode = TreeUtil.getNode(treeSource, propertyBean.getNo());
					list.add(TreeUtil.getPathFromNode(treeSource, treeNode));
				}
			}
			treeSource.getCheckBoxTreeSelectionModel().setSelectionPaths(list.toArray(new TreePath[list.size()]));
			
			treeModel = getSeletedTreeModel(profileBean.getPropertyNos());
			treeSelected.setModel(treeModel);
			TreeUtil.expandAllNode(treeSelected, TreeUtil.getPathFromNode(treeSelected, (DefaultDualTreeNode) treeModel.getRoot()));
		}
	}

	@Override
	public String getHelp() {
		// Help key for this dialog.
		return "ChooseProfileItem";
	}
	
	/**
	 * Adds each level-1 group as a top node under a new root; the top-level order follows the
	 * iteration order of groupMap.
	 */
	public DefaultTreeModel getSourceTreeModel() {
		DefaultDualTreeNode root = new DefaultDualTreeNode("root"); //$NON-NLS-1$

		for (Map.Entry<Integer, PropertyGroup> entry : groupMap.entrySet()) {
			if (entry.getValue().getLevel() == 1) {
				root.add(getSubDualTreeNode(entry.getValue()));
			}
		}

		return new DefaultTreeModel(root);
	}

	/**
	 * Builds the group's node with its child groups first, then its properties, recursively. Each
	 * child id must map to a group in groupMap.
	 */
	private DefaultDualTreeNode getSubDualTreeNode(PropertyGroup group) {
		DefaultDualTreeNode groupNode = new DefaultDualTreeNode(group.getId(), new PropertyNode(group.getId(), NODE_TTYPE_GROUP,
				group.getName()));
		if (group.getChildrenIds() != null && !group.getChildrenIds().isEmpty()) {
			for (Integer childrenId : group.getChildrenIds()) {
				groupNode.add(getSubDualTreeNode(groupMap.get(childrenId)));
			}
		}

		if (group.getPropertyIds() != null && !group.getPropertyIds().isEmpty()) {
			for (PropertyBean propertyBean : group.getPropertyIds()) {
				groupNode.add(new DefaultDualTreeNode(propertyBean.getNo(), new PropertyNode(propertyBean.getNo(),
						NODE_TTYPE_PROPERTY, propertyBean.getName())));
				propertyGroup.put(propertyBean.getNo(), group.getId());
			}
		}
		return groupNode;
	}

	/**
	 * A null list gives a tree with only the root; otherwise the group structure is copied with
	 * everything not in the list pruned.
	 */
	public DefaultTreeModel getSeletedTreeModel(List<Integer> propertyNos) {
		DefaultDualTreeNode root = new DefaultDualTreeNode("root"); //$NON-NLS-1$

		if (propertyNos != null) {
			for (Map.Entry<Integer, PropertyGroup> entry : groupMap.entrySet()) {
				if (entry.getValue().getLevel() == 1) {
					DefaultDualTreeNode subNode = getSubSeletedTreeNode(entry.getValue(), propertyNos);
					if (subNode != null) {
						root.add(subNode);
					}
				}
			}
		}

		return new DefaultTreeModel(root);
	}

	/**
	 * Returns the group's node trimmed to the properties in the list, or null when neither a child
	 * group survived nor one of its own properties is listed. E.g. a group whose subgroups match
	 * nothing but which holds listed property 5 is kept with only 5.
	 */
	private DefaultDualTreeNode getSubSeletedTreeNode(PropertyGroup group, List<Integer> propertyNos) {
		DefaultDualTreeNode groupNode = new DefaultDualTreeNode(group.getId(), new PropertyNode(group.getId(), NODE_TTYPE_GROUP,
				group.getName()));

		boolean empty = true;
		if (group.getChildrenIds() != null && !group.getChildrenIds().isEmpty()) {
			for (Integer childrenId : group.getChildrenIds()) {
				DefaultDualTreeNode subGroupNode = getSubSeletedTreeNode(groupMap.get(childrenId), propertyNos);
				if (subGroupNode != null) {
					empty = false;
					groupNode.add(subGroupNode);
				}
			}
		}

		boolean hasProperty = false;
		if (group.getPropertyIds() != null && !group.getPropertyIds().isEmpty()) {
			for (PropertyBean propertyBean : group.getPropertyIds()) {
				if (propertyNos.contains(propertyBean.getNo())) {
					groupNode.add(new DefaultDualTreeNode(propertyBean.getNo(), new PropertyNode(propertyBean.getNo(),
							NODE_TTYPE_PROPERTY, propertyBean.getName())));
					hasProperty = true;
					empty = false;
					propertyGroup.put(propertyBean.getNo(), group.getId());
				}
			}
		}

		// Reached only when no child group was kept and no own property matched, so the caller
		// drops this group.
		if (empty) {
			if (hasProperty)
				return groupNode;
			return null;
		}

		return groupNode;
	}

}
