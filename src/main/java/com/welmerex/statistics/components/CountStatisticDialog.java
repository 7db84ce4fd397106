/*
 * Shows a modal dialog for choosing what a count statistic covers: either network elements in an
 * object tree (PON boards under them for ONU WAN and ONU ACL profile statistics), or groups in a
 * logical-group tree. The constructor builds both check-box trees with node filters, preselects
 * the incoming IDs and sizes the dialog. createContentPanel adds radio buttons that swap which
 * tree's panel fills the centre, plus shortcut check boxes that tick OLT, SNM OLT or chosen
 * device-type nodes. getTreeManager picks the active tree from isLogicStatistic and
 * isAreaStatistic. OK reads the selection from that tree, runs the overridable check hooks and
 * hands the result to freshData before disposing.
 */
package com.welmerex.statistics.components;

import com.welmerex.cm.common.CmUtil;
import com.welmerex.cm.tree.SelectNeTypeDialog;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.cm.tree.TreeToolBar;
import com.welmerex.component.abstractcomponent.UIUtil;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JRadioButtonFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.tree.AlmTreeRender;
import com.welmerex.component.tree.ChoosedAllTree;
import com.welmerex.component.tree.ConfigTreeUtil;
import com.welmerex.component.tree.FilterBean;
import com.welmerex.component.tree.FilterUtils;
import com.welmerex.component.tree.IConfigTreeNodeFilter;
import com.welmerex.component.tree.ITreeNodeFilter;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.checkboxtree.NodeStatus;
import com.welmerex.component.tree.checkboxtree.TristateTreeNode;
import com.welmerex.component.tree.search.SearchParm;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.ITransfer;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.NePropertyBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

import org.openide.util.Lookup;

/**
 * Subclasses customise the dialog through checkSelectedNes, checkSelectedBoardNes, freshData and
 * setDialogNull. In this class those hooks accept everything or do nothing.
 */
public class CountStatisticDialog extends StandardDialog {
    /**
     * Supplies every label text below, looked up by key (NeStatistics, logicalStatistics,
     * selectType, selectedAll, selectedOlt, selectedSnm, selectedNeType).
     */
    private ResourceBundle bundle = ResourceManager.getBundle(CountStatisticDialog.class);
    /**
     * Search toolbars for the two trees. They are built in createContentPanel and released in
     * dispose together with their tree managers.
     */
    private TreeToolBar barObj;
    private TreeToolBar barLogic;
    private String title;
    /**
     * Decides the board-level or NE-level object tree, which shortcut boxes appear, and whether
     * area mode forces the logic tree.
     */
    private SelectObjNodeType statisticNodeType;
    /** 统计对象树选择,树不为空，必须创建完后在调用相关方法 */
    protected ChoosedAllTree objTreeManager;
    /** 逻辑分组树选择 */
    protected ChoosedAllTree logicTreeManager;
    /**
     * 界面是否是点击确认按钮
     */
    private boolean clieckOkBtn = false;

    /**
     * Read by the search filter each time it runs; null lets every node through.
     */
    private List<Integer> currentNeTypes;
    /**
     * 设备类型过滤
     */
    private List<Integer> neTypesFilter;

    /**
     * Looked up from the global Lookup in the constructor. The board filter, isSnmOlt and isEDFA
     * consult it.
     */
    protected ICmStaticDataProvider provider;
    /**
     * 逻辑分组选择
     */
    private boolean isLogicStatistic;
    /**
     * 是否是分光区域统计
     */
    private boolean isAreaStatistic;

    /**
     * Created in createContentPanel. The device-type check box reads its chosen types, so it must
     * exist before that box is clicked.
     */
    private SelectNeTypeDialog selectNeTypeDialog;
    /**
     * Filled as a side effect of the object-tree filters, with the device type of every NE node
     * they keep. It is then offered to the device-type dialog as the set of acceptable types; the
     * Set collapses repeats.
     */
    private Set<Integer> curTreeNeTypes = new HashSet<Integer>();

    /**
     * profileBean must be non-null because its type is read at once. neOnuMap must be non-null
     * whenever a selected list is non-empty or nodeType is ONU WAN, since initial and setSelectIds
     * dereference it.
     */
    public CountStatisticDialog(Frame ower, String title, List<Integer> selectedNeIds,
            List<Integer> selectedLogicIds, List<Integer> neTypes,
            Map<Integer, List<Integer>> neOnuMap, SelectObjNodeType nodeType,
            StatisticProfileBean profileBean) {
        super(ower, true);
        provider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        this.title = title;
        this.statisticNodeType = nodeType;
        // Only this profile type starts in logical mode; the radio buttons can change it later
        // through setIsLogicStatistic.
        isLogicStatistic = profileBean.getType() == ProfileType.LOGIC_STATISTIC;
        // Area statistics always use the logic tree, whatever isLogicStatistic says (see
        // getTreeManager and setDisplayPattern).
        isAreaStatistic = statisticNodeType == SelectObjNodeType.RESSTAT_AREA_TYPE;
        // Both trees are built before initial runs, because initial preselects nodes in each of
        // them.
        logicTreeManager = createLogicTreeManager();
        // ONU WAN and ONU ACL profile statistics select PON boards, so they get the board-level
        // tree. Every other type selects whole NEs.
        if (SelectObjNodeType.RESSTAT_ONUWAN_TYPE == nodeType
                || SelectObjNodeType.RESSTAT_ONUACLPROFILE_TYPE == nodeType) {
            objTreeManager = createTreeManager(neTypes);
        } else {
            // A null ID list puts no restriction on which NE IDs may appear.
            objTreeManager = createTreeManager(neTypes, null);
        }
        initial(selectedNeIds, selectedLogicIds, neTypes, neOnuMap, nodeType);
    }

    /**
     * 将选中的ID转换为树节点ID集合，有板卡映射的网元使用其板卡ID
     */
    private Set<Long> setSelectIds(List<Integer> selectedIds, Map<Integer, List<Integer>> neOnuMap) {
        Set<Long> selectIdSet = new HashSet<>();
        for (int neId : selectedIds) {
            if (!neOnuMap.containsKey(neId)) {
                // Turns the int ID into the long the tree uses for node IDs, by way of its decimal
                // text.
                selectIdSet.add(Long.parseLong("" + neId));
            } else {
                for (int boardId : neOnuMap.get(neId)) {
                    selectIdSet.add(Long.parseLong("" + boardId));
                }
            }
        }
        return selectIdSet;
    }

    private void initial(List<Integer> selectedNeIds, List<Integer> selectedLogicIds,
            List<Integer> neTypes, Map<Integer, List<Integer>> neOnuMap, SelectObjNodeType nodeType) {
        this.currentNeTypes = neTypes;
        // For ONU WAN the tree is expanded at every NE keyed in neOnuMap before the selection
        // below is applied.
        if (SelectObjNodeType.RESSTAT_ONUWAN_TYPE == nodeType) {
            Set<Long> neSetId = new HashSet<Long>();
            for (java.util.Map.Entry<Integer, List<Integer>> entry : neOnuMap.entrySet()) {
                int neId = entry.getKey();
                neSetId.add(Long.parseLong(String.valueOf(neId)));
            }
            this.objTreeManager.expandTree(neSetId);
        }
        // Empty lists skip selection entirely, leaving that tree with nothing ticked.
        if (!selectedLogicIds.isEmpty()) {
            this.logicTreeManager.setSelectNodes(setSelectIds(selectedLogicIds, neOnuMap));
        }
        if (!selectedNeIds.isEmpty()) {
            this.objTreeManager.setSelectNodes(setSelectIds(selectedNeIds, neOnuMap));
        }

        // The preferred size is set before pack so that pack uses it, and the dialog is then
        // centred on screen.
        this.setPreferredSize(new Dimension(430, 500));
        this.setIconImage(IconFactory.getImageIcon("resource/image/u2000.png").getImage());
        this.setTitle(title);
        this.pack();
        this.setLocationRelativeTo(null);
    }

    /**
     * Builds the NE-level object tree. Group nodes pass if FilterUtils accepts them, typed by
     * neTypes when that list has entries. NE nodes pass only if their ID is in allNeIds and their
     * device type is in neTypes, each check applying only when its list is non-null. Every other
     * node type is dropped. With a non-null but empty neTypes, every NE is dropped while groups
     * fall back to the untyped check.
     */
    private ChoosedAllTree createTreeManager(final List<Integer> neTypes,
            final List<Integer> allNeIds) {
        final Map<Long, TristateMutableTreeNode> cannotSelectMap =
                new ConcurrentHashMap<Long, TristateMutableTreeNode>();
        final Map<Long, TristateMutableTreeNode> cannotLazyNodeMap =
                new ConcurrentHashMap<Long, TristateMutableTreeNode>();
        ITreeNodeFilter nodeFilter = new ITreeNodeFilter() {
            @Override
            public boolean filterNode(TristateMutableTreeNode node) {
                long id = node.getId();
                if (node.getType() == NodeType.LOGICFIELD) {
                    if (!MiscUtils.isNullOrEmpty(neTypes)) {
                        return FilterUtils.filterLogicNode(node, neTypes);
                    }
                    return FilterUtils.filterLogicNode(node);
                }

                if (node.getType() == NodeType.NET) {
                    // Node IDs are long but allNeIds holds ints, so the ID is narrowed before the
                    // lookup.
                    if (allNeIds != null && !allNeIds.contains((int) id)) {
                        return false;
                    }
                    if (neTypes != null && !neTypes.contains(node.getTypeDetail())) {
                        return false;
                    }
                    // Kept NEs are recorded both in curTreeNeTypes, for the device-type dialog,
                    // and in cannotLazyNodeMap, which is handed to the FilterBean.
                    curTreeNeTypes.add(node.getTypeDetail());
                    cannotLazyNodeMap.put(id, node);
                    return true;
                }
                return false;
            }
        };

        List<NodeType> showTypes = Arrays.asList(NodeType.LOGICFIELD, NodeType.NET);

        // Only NE nodes get selectable check boxes; groups are shown to give structure.
        List<NodeType> canSelectType = Arrays.asList(NodeType.NET);
        // cannotSelectMap is passed in empty and is never filled by this class.
        FilterBean filterBean = new FilterBean(nodeFilter, canSelectType, null, cannotSelectMap,
                null, true, showTypes, cannotLazyNodeMap);
        filterBean.setToNeLevel(true);

        // The anonymous subclass makes the tree a CheckBoxLogicalTree; disableNoChildNode and the
        // shortcut actions cast to that type.
        ChoosedAllTree treeManager = new ChoosedAllTree(CoreUtils.getIObjectTreeManager(),
                new AlmTreeRender(false), filterBean) {
            @Override
            public JTree createTree() {
                return new CheckBoxLogicalTree(getRoot(), this.isDigIn(), true, false);
            }
        };
        // Runs after the tree is built, so that groups the filters left empty are disabled.
        this.disableNoChildNode(treeManager);
        return treeManager;
    }

    /**
     * Builds the board-level object tree used for ONU WAN and ONU ACL profile statistics, where
     * only BOARD nodes are selectable. NE nodes pass by device type and are recorded in
     * curTreeNeTypes. Boards pass only when the provider reports a PON board.
     */
    private ChoosedAllTree createTreeManager(final List<Integer> neTypes) {
        // In the constructor this is still null, so nothing is freed. A later call releases the
        // earlier object tree before replacing it.
        if (objTreeManager != null) {
            objTreeManager.onFree();
        }
        List<NodeType> types = Arrays.asList(NodeType.BOARD);
        // A null type-detail list puts no device-type limit on the CoreUtils.getNode lookup below.
        final List<Integer> typeDetailList = null;
        final Map<Long, ConfigTreeNode> map = new ConcurrentHashMap<Long, ConfigTreeNode>();
        ITreeNodeFilter nodeFilter = new ITreeNodeFilter() {
            @Override
            public boolean filterNode(TristateMutableTreeNode node) {
                long id = node.getId();
                if (node.getType() == NodeType.LOGICFIELD) {
                    if (!MiscUtils.isNullOrEmpty(neTypes)) {
                        return FilterUtils.filterLogicNode(node, neTypes);
                    }
                    return FilterUtils.filterLogicNode(node);
                }

                if (node.getType() == NodeType.NET) {
                    if (neTypes != null && !neTypes.contains(node.getTypeDetail())) {
                        return false;
                    }
                    curTreeNeTypes.add(node.getTypeDetail());
                    return true;
                }
                if (node.getType() == NodeType.BOARD) {
                    if (!provider.isPonBoard(node.getTypeDetail())) {
                        return false;
                    }
                    return true;
                }
                // Node types not handled above, such as SHELF from showTypes, are decided by
                // CoreUtils.getNode with BOARD as the wanted type. The map is shared across all
                // calls of this filter.
                return CoreUtils.getNode(id, node.getType(), types, typeDetailList, map,
                        getNeTreeManager());
            }
        };

        List<NodeType> showTypes = Arrays.asList(NodeType.LOGICFIELD, NodeType.NET, NodeType.SHELF,
                NodeType.BOARD);

        List<NodeType> canSelectType = Arrays.asList(NodeType.BOARD);
        FilterBean filterBean = new FilterBean(nodeFilter, canSelectType, null, null, null, true,
                showTypes, null);

        ChoosedAllTree treeManager = new ChoosedAllTree(CoreUtils.getIObjectTreeManager(),
                new AlmTreeRender(false), filterBean) {
            @Override
            public JTree createTree() {
                return new CheckBoxLogicalTree(getRoot(), this.isDigIn(), true, false);
            }
        };
        this.disableNoChildNode(treeManager);
        return treeManager;
    }
    /**
     * 禁用无子节点的逻辑分组节点
     * @param treeManager
     */
    private void disableNoChildNode(ChoosedAllTree treeManager) {
        CheckBoxLogicalTree tree = (CheckBoxLogicalTree) treeManager.getTree();
        TristateMutableTreeNode root = (TristateMutableTreeNode) tree.getModel().getRoot();
        disableNoChildNode(root);
    }

    /**
     *  遍历节点，禁用无子节点的逻辑分组节点
     * @param node
     */
    private void disableNoChildNode(TristateMutableTreeNode node) {
        if (node.getType() == NodeType.LOGICFIELD && node.getChildCount() == 0) {
            node.setValid(false);
            node.setHasCheckBox(false);
            TristateTreeNode tempParentNode = (TristateTreeNode) node.getParent();
            while (tempParentNode != null) {
                tempParentNode.setValid(false);
                tempParentNode.setHasCheckBox(false);
                tempParentNode = (TristateTreeNode) tempParentNode.getParent();
            }
        }
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TristateMutableTreeNode n = (TristateMutableTreeNode) e.nextElement();
                disableNoChildNode(n);
            }
        }
    }

    @Override
    public JComponent createBannerPanel() {
        return null;
    }

    @Override
    public JComponent createContentPanel() {
        JPanel panel = JPanelFactory.createPanel(new BorderLayout());
        // The object tree hides its root, while the logic tree shows its root to match
        // setShowRoot(true) in createLogicTreeManager.
        this.objTreeManager.getTree().setRootVisible(false);
        UIUtil.setMatteBorder(objTreeManager.getScrollPane());
        this.logicTreeManager.getTree().setRootVisible(true);
        UIUtil.setMatteBorder(logicTreeManager.getScrollPane());
        JRadioButton radioButton1 =
                JRadioButtonFactory.createRadioButton(bundle.getString("NeStatistics"));
        JRadioButton radioButton2 =
                JRadioButtonFactory.createRadioButton(bundle.getString("logicalStatistics"));
        radioButton1.setMargin(new Insets(0, 35, 5, 0));
        radioButton2.setMargin(new Insets(0, 0, 5, 35));
        // The initial radio state mirrors the mode chosen in the constructor; the ButtonGroup
        // keeps the two exclusive.
        radioButton1.setSelected(!isLogicStatistic);
        radioButton2.setSelected(isLogicStatistic);
        ButtonGroup group = new ButtonGroup();
        group.add(radioButton1);
        group.add(radioButton2);

        JPanel selectPanel = JPanelFactory.createPanel(new BorderLayout());
        selectPanel.add(radioButton1, BorderLayout.WEST);
        selectPanel.add(radioButton2, BorderLayout.EAST);
        selectPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("selectType")));
        selectPanel.setPreferredSize(new Dimension(350, 50));

        // Area statistics offer no mode choice, so the radio panel is left out and only the logic
        // panel is shown.
        if (statisticNodeType != SelectObjNodeType.RESSTAT_AREA_TYPE) {
            panel.add(selectPanel, BorderLayout.NORTH);
        }

        final JPanel objPanel = JPanelFactory.createPanel(new BorderLayout());
        final JPanel logicPanel = JPanelFactory.createPanel(new BorderLayout());
        /* 各组件单选事件监听 */
        this.initListener(radioButton1, radioButton2, objPanel, logicPanel, panel);
        // Each toolbar gets its own SearchParm. The logic one turns off NE search because that
        // tree's filter admits only groups.
        SearchParm spObj = this.createSearchParm();
        barObj = new TreeToolBar(objTreeManager, spObj, this);
        objPanel.add(barObj, BorderLayout.NORTH);
        objPanel.add(objTreeManager.getScrollPane(), BorderLayout.CENTER);
        SearchParm spLogic = this.createSearchParm();
        spLogic.setSearchNe(false);
        barLogic = new TreeToolBar(logicTreeManager, spLogic, this);
        logicPanel.add(barLogic, BorderLayout.NORTH);
        logicPanel.add(logicTreeManager.getScrollPane(), BorderLayout.CENTER);

        final JPanel checkBoxPanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel checkBoxPanelLogic = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
        objPanel.add(checkBoxPanel, BorderLayout.SOUTH);
        logicPanel.add(checkBoxPanelLogic, BorderLayout.SOUTH);
        final String selectedAllText = bundle.getString("selectedAll");
        final JCheckBox checkBox = JCheckBoxFactory.createCheckBox(selectedAllText);
        final JCheckBox checkBoxLogic = JCheckBoxFactory.createCheckBox(selectedAllText);
        checkBoxPanel.add(checkBox);
        checkBoxPanelLogic.add(checkBoxLogic);
        String selectedOltText = bundle.getString("selectedOlt");
        final JCheckBox selectOltCheckBox = JCheckBoxFactory.createCheckBox(selectedOltText);
        String selectedSnmText = bundle.getString("selectedSnm");
        final JCheckBox selectSnmCheckBox = JCheckBoxFactory.createCheckBox(selectedSnmText);
        final JPanel selectOltTypePanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
        // The label's {number} placeholder starts at 0 and is rewritten with the count of chosen
        // types after the type dialog is confirmed.
        final JCheckBox selectOltTypeCheckBox = JCheckBoxFactory
                .createCheckBox(bundle.getString("selectedNeType").replace("{number}", "0"));
        // The "..." button opens the device-type dialog next to the device-type check box.
        final JButton selectOltTypeButton = JButtonFactory.createButton("...");
        selectOltTypeButton.setMargin(new Insets(0, 2, 0, 2));
        selectOltTypePanel.add(selectOltTypeCheckBox);
        selectOltTypePanel.add(selectOltTypeButton);
        // When no other shortcut box is ticked, the whole tree is cleared first, so the OLT box
        // starts from an empty selection. After applying it, the select-all box is synced to
        // whether the root is fully selected.
        selectOltCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!checkBox.isSelected() && !selectSnmCheckBox.isSelected()
                        && !selectOltTypeCheckBox.isSelected()) {
                    objTreeManager.getCheckBoxTree().setAllNodeSelected(false);
                }
                actionSelectOltCheckBox(selectOltCheckBox.isSelected(),
                        selectOltTypeCheckBox.isSelected());
                TristateTreeNode root = (TristateTreeNode) objTreeManager.getCheckBoxTree().getModel()
                        .getRoot();
                checkBox.setSelected(root.getStatus() == NodeStatus.ALL);
            }
        });

        // Same pattern as the OLT box, but applies only SNM OLT nodes and ignores the device-type
        // filter.
        selectSnmCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!checkBox.isSelected() && !selectOltCheckBox.isSelected()
                        && !selectOltTypeCheckBox.isSelected()) {
                    objTreeManager.getCheckBoxTree().setAllNodeSelected(false);
                }
                actionselectSnmOltCheckBox(selectSnmCheckBox.isSelected(),
                        selectOltTypeCheckBox.isSelected());
                TristateTreeNode root = (TristateTreeNode) objTreeManager.getCheckBoxTree().getModel()
                        .getRoot();
                checkBox.setSelected(root.getStatus() == NodeStatus.ALL);
            }
        });
        // setSelected does not fire ActionEvents, so the three shortcut boxes change only visually
        // here. The tree itself is set or cleared in one call.
        checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isSelected = checkBox.isSelected();
                selectOltCheckBox.setSelected(isSelected);
                selectSnmCheckBox.setSelected(isSelected);
                selectOltTypeCheckBox.setSelected(isSelected);
                objTreeManager.getCheckBoxTree().setAllNodeSelected(isSelected);
            }
        });

        // The logic tree has no shortcut boxes, so select-all only sets or clears that tree.
        checkBoxLogic.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isSelected = checkBoxLogic.isSelected();
                logicTreeManager.getCheckBoxTree().setAllNodeSelected(isSelected);
            }
        });

        // Reads the type choice from the dialog. A null choice returns before the tree is touched.
        // When clearing happens depends on the statistic type: for NE statistics it clears if no
        // other box is ticked; for card, port and device-type statistics it clears if neither
        // select-all nor OLT is ticked; otherwise it never clears.
        selectOltTypeCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                neTypesFilter = selectNeTypeDialog.getSelectNodeIndexs();
                if (neTypesFilter == null) {
                    return;
                }
                if (SelectObjNodeType.RESSTAT_NE_TYPE == statisticNodeType) {
                    if (!checkBox.isSelected() && !selectSnmCheckBox.isSelected()
                            && !selectOltCheckBox.isSelected()) {
                        objTreeManager.getCheckBoxTree().setAllNodeSelected(false);
                    }
                } else if ((SelectObjNodeType.RESSTAT_CARD_TYPE == statisticNodeType
                        || SelectObjNodeType.RESSTAT_PORT_TYPE == statisticNodeType
                        || SelectObjNodeType.RESSTAT_DEVICETYPE_TYPE == statisticNodeType)
                        && !checkBox.isSelected() && !selectOltCheckBox.isSelected()) {
                    objTreeManager.getCheckBoxTree().setAllNodeSelected(false);
                }
                actionSelectOltTypeCheckBox(selectOltTypeCheckBox.isSelected(),
                        selectOltCheckBox.isSelected(), selectSnmCheckBox.isSelected(),
                        checkBox.isSelected());
                TristateTreeNode root = (TristateTreeNode) objTreeManager.getCheckBoxTree().getModel()
                        .getRoot();
                checkBox.setSelected(root.getStatus() == NodeStatus.ALL);
            }
        });
        // The dialog is given the device-type check box along with this dialog and the statistic
        // type.
        selectNeTypeDialog = new SelectNeTypeDialog(this, statisticNodeType, selectOltTypeCheckBox);
        // Passes the NE types seen in the tree and the current choice, then shows the type dialog.
        // Only on OK is the choice stored and the label count refreshed; e.g. choosing three types
        // puts 3 in place of {number}. neTypesFilter must be non-null after OK because its size is
        // read.
        selectOltTypeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectNeTypeDialog.setAcceptNeTypes(curTreeNeTypes);
                selectNeTypeDialog.setNeTypes(neTypesFilter);
                selectNeTypeDialog.showDialog();
                if (selectNeTypeDialog.isClickOK()) {
                    neTypesFilter = selectNeTypeDialog.getSelectNodeIndexs();
                    selectOltTypeCheckBox
                            .setText(bundle.getString("selectedNeType").replace("{number}",
                                    "" + neTypesFilter.size()));
                }
            }
        });
        // NE statistics show both the OLT and SNM boxes; card, port and device-type statistics
        // show only the OLT box. Every type gets the device-type panel.
        if (SelectObjNodeType.RESSTAT_NE_TYPE == statisticNodeType) {
            checkBoxPanel.add(selectOltCheckBox);
            checkBoxPanel.add(selectSnmCheckBox);
        } else if (SelectObjNodeType.RESSTAT_CARD_TYPE == statisticNodeType
                || SelectObjNodeType.RESSTAT_PORT_TYPE == statisticNodeType
                || SelectObjNodeType.RESSTAT_DEVICETYPE_TYPE == statisticNodeType) {
            checkBoxPanel.add(selectOltCheckBox);
        }
        checkBoxPanel.add(selectOltTypePanel);

        // Done last so that the chosen panel is added to the centre after both panels are
        // complete.
        this.setDisplayPattern(objPanel, logicPanel, panel);

        return panel;
    }

    /**
     * 创建搜索参数，按当前设备类型过滤网元
     */
    private SearchParm createSearchParm() {
        SearchParm sp = new SearchParm();
        sp.setNodeFilter(new IConfigTreeNodeFilter() {
            @Override
            public boolean filterNode(Object node) {
                if (currentNeTypes == null) {
                    return true;
                }
                if (!(node instanceof NePropertyBean)) {
                    return true;
                }
                NePropertyBean bean = (NePropertyBean) node;
                return currentNeTypes.contains(bean.getNeType());
            }
        });
        return sp;
    }

    /**
     * 各组件单选事件监听
     * @param objPanel
     * @param logicPanel
     * @param panel
     */
    private void initListener(JRadioButton but1, JRadioButton but2, final JPanel objPanel,
            final JPanel logicPanel, final JPanel panel) {
        but1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                objPanel.setVisible(true);
                logicPanel.setVisible(false);
                panel.add(objPanel, BorderLayout.CENTER);
                setIsLogicStatistic(false);
            }
        });
        but2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                objPanel.setVisible(false);
                logicPanel.setVisible(true);
                panel.add(logicPanel, BorderLayout.CENTER);
                setIsLogicStatistic(true);
            }
        });
    }

    /**
     * 设置当前选择的显示模式
     * @param objPanel
     * @param logicPanel
     * @param panel
     */
    private void setDisplayPattern(final JPanel objPanel, final JPanel logicPanel,
            final JPanel panel) {
        if (statisticNodeType == SelectObjNodeType.RESSTAT_AREA_TYPE) {
            objPanel.setVisible(false);
            logicPanel.setVisible(true);
            panel.add(logicPanel, BorderLayout.CENTER);
        } else {
            objPanel.setVisible(!isLogicStatistic);
            logicPanel.setVisible(isLogicStatistic);
            panel.add(isLogicStatistic ? logicPanel : objPanel, BorderLayout.CENTER);
        }
    }

    /**
     * 是否为OLT
     * @param neType
     * @return
     */
    private boolean isOlt(int neType) {
        List<Integer> mduNeTypes = Arrays.asList(107, 108, 110, 111, 112, 115, 118, 219, 222, 300,
                252);
        if (!mduNeTypes.contains(neType)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为SNM OLT
     * @param neType
     * @return
     */
    private boolean isSnmOlt(int neType) {
        return provider.getNeRealType(neType) == 6;// 6: 支持SNM的OLT
    }

    /**
     * 是否为BAEDFA
     * @param neType
     * @return
     */
    private boolean isEDFA(int neType) {
        return provider.isBAEDFASeries(neType);
    }

    /****************************** 树 事 件 *********************************/
    /**
     * 选择OLT
     * @param isChecked
     */
    private void actionSelectOltCheckBox(boolean isChecked, boolean isNeTypeChecked) {
        CheckBoxLogicalTree tree = (CheckBoxLogicalTree) objTreeManager.getCheckBoxTree();
        if (tree.getModel().getRoot() != null
                && tree.getModel().getRoot() instanceof TristateMutableTreeNode) {
            Enumeration<?> enumeration =
                    ((TristateMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (enumeration.hasMoreElements()) {
                Object obj = enumeration.nextElement();
                if (obj != null && obj instanceof TristateMutableTreeNode) {
                    TristateMutableTreeNode node = (TristateMutableTreeNode) obj;
                    if (node.getType() == NodeType.NET && isOlt(node.getTypeDetail())
                            && !isSnmOlt(node.getTypeDetail()) && !isEDFA(node.getTypeDetail())) {
                        if (isChecked || !isNeTypeChecked || neTypesFilter == null
                                || !neTypesFilter.contains(node.getTypeDetail())) {
                            tree.setStatus(node, isChecked);
                        }
                    }
                }
            }
        }
        // Refreshes the tree's look after the node states change in place.
        tree.updateUI();
    }

    /**
     * 选择SNM OLT
     * @param isChecked
     */
    private void actionselectSnmOltCheckBox(boolean isChecked, boolean isNeTypeChecked) {
        CheckBoxLogicalTree tree = (CheckBoxLogicalTree) objTreeManager.getCheckBoxTree();
        if (tree.getModel().getRoot() != null
                && tree.getModel().getRoot() instanceof TristateMutableTreeNode) {
            Enumeration<?> enumeration =
                    ((TristateMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (enumeration.hasMoreElements()) {
                Object obj = enumeration.nextElement();
                if (obj != null && obj instanceof TristateMutableTreeNode) {
                    TristateMutableTreeNode node = (TristateMutableTreeNode) obj;
                    if (node.getType() == NodeType.NET && isSnmOlt(node.getTypeDetail())) {
                        tree.setStatus(node, isChecked);
                    }
                }
            }
        }
        tree.updateUI();

    }

    /**
     * 选择设备类型
     * @param isChecked
     * @param isOltChecked
     * @param isSnmChecked
     * @param isAllChecked
     */
    private void actionSelectOltTypeCheckBox(boolean isChecked, boolean isOltChecked,
            boolean isSnmChecked, boolean isAllChecked) {
        CheckBoxLogicalTree tree = (CheckBoxLogicalTree) objTreeManager.getCheckBoxTree();
        if (tree.getModel().getRoot() == null
                || !(tree.getModel().getRoot() instanceof TristateMutableTreeNode)) {
            tree.updateUI();
            return;
        }
        Enumeration<?> enumeration =
                ((TristateMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            Object obj = enumeration.nextElement();
            if (obj == null || !(obj instanceof TristateMutableTreeNode)) {
                continue;
            }
            TristateMutableTreeNode node = (TristateMutableTreeNode) obj;
            if (node.getType() == NodeType.NET) {
                if (neTypesFilter.contains(node.getTypeDetail())) {
                    if ((!isChecked && isOltChecked && isOlt(node.getTypeDetail()))
                            || (!isChecked && isSnmChecked && isSnmOlt(node.getTypeDetail()))
                            || (node.getStatus().equals(NodeStatus.ALL) && isChecked)
                            || (node.getStatus().equals(NodeStatus.NONE) && !isChecked)) {
                        continue;
                    }
                    // ONU WAN统计时选中设备下所有节点
                    if (SelectObjNodeType.RESSTAT_ONUWAN_TYPE == statisticNodeType) {
                        ConfigTreeUtil.selectAllNode(node, isChecked);
                        node.updateParent();
                    } else {
                        tree.setStatus(node, isChecked);
                    }
                } else {
                    if (node.isChecked() && !isAllChecked) {
                        // The SNM exemption needs the type to be both an SNM OLT and an EDFA; the
                        // OLT exemption needs only isOlt.
                        if ((isSnmChecked && isSnmOlt(node.getTypeDetail())
                                && isEDFA(node.getTypeDetail()))
                                || (isOltChecked && isOlt(node.getTypeDetail()))) {
                            continue;
                        }
                        if (node.getStatus().equals(NodeStatus.NONE) && !isChecked) {
                            continue;
                        }
                        ConfigTreeUtil.selectAllNode(node, false);
                        node.updateParent();
                    }
                }
            }

        }
        tree.updateUI();
    }

    /**
     * OK gathers the selection from the active tree and runs the check hooks; a false from either
     * keeps the dialog open. Only then does it flag the OK click, pass the data to freshData and
     * close the dialog.
     */
    public ButtonPanel createButtonPanel() {
        ButtonPanel btnPanel = new ButtonPanel();
        JButton btnOK = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("ok")) {
            private static final long serialVersionUID = -239080989005L;

            @Override
            public void actionPerformed(ActionEvent e) {
                List<Integer> selectedNes = new ArrayList<Integer>();
                // For ONU WAN in NE mode, every checked NE under the root is collected through
                // getAllNeIds, and the board map is built below. Otherwise the ID list comes from
                // getSelectedObjects.
                if (SelectObjNodeType.RESSTAT_ONUWAN_TYPE == statisticNodeType
                        && !isLogicStatistic) {
                    getAllNeIds(getTreeManager().getRoot(), selectedNes);
                } else {
                    selectedNes = getSelectedObjects(getTreeManager(), isLogicStatistic);
                }
                Map<Integer, List<Integer>> selectNeOnuMap = new HashMap<>();
                if (SelectObjNodeType.RESSTAT_ONUWAN_TYPE == statisticNodeType
                        && !isLogicStatistic) {
                    selectNeOnuMap = getSelectedObjectsMap(statisticNodeType, getTreeManager());
                    // 至少选择一个board
                    if (!checkSelectedBoardNes(selectNeOnuMap)) {
                        return;
                    }
                }
                if (!checkSelectedNes(selectedNes)) {
                    return;
                }
                // Set before dispose, because dispose always records a cancelled dialog result;
                // callers must use isClieckOkBtn to learn whether OK was pressed.
                clieckOkBtn = true;
                freshData(selectedNes, selectNeOnuMap);
                dispose();
            }
        });

        JButton btnCancel = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("cancel")) {
            private static final long serialVersionUID = -223455665434L;

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        // Places the buttons by ButtonPanel role. The lines below bind Escape to cancel and make
        // OK the default button for Enter.
        btnPanel.add(btnOK, "AFFIRMATIVE");
        btnPanel.add(btnCancel, "CANCEL");
        setDefaultCancelAction(btnCancel.getAction());
        setDefaultAction(btnOK.getAction());
        this.getRootPane().setDefaultButton(btnOK);
        btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return btnPanel;
    }

    /**
     * 获取树上所有的选择对象
     * @param treeManager
     * @param isLogic
     */
    public List<Integer> getSelectedObjects(ChoosedAllTree treeManager, boolean isLogic) {
        if (isLogic || isAreaStatistic) {
            // 获取选择的逻辑对象
            return getSelectedObjects(treeManager);
        } else {
            List<Integer> neIds = new ArrayList<Integer>();
            List<NodeType> types = new ArrayList<>(Arrays.asList(NodeType.NET));
            List<TristateTreeNode> selectNodes = new ArrayList<>();
            TreeUtil.getAllSelectedNode(treeManager.getRoot(), types, selectNodes);
            for (TristateTreeNode treeNode : selectNodes) {
                ConfigBean configBean = (ConfigBean) treeNode.getUserObject();
                int neId = configBean.getNetId();
                neIds.add(neId);
            }
            return neIds;
        }
    }

    /**
     * 获取逻辑树上所有的选择对象
     * @param treeManager
     */
    public List<Integer> getSelectedObjects(ChoosedAllTree treeManager) {
        List<Integer> lists = new ArrayList<Integer>();
        List<NodeType> types = new ArrayList<NodeType>(Arrays.asList(NodeType.LOGICFIELD));
        List<TristateMutableTreeNode> selectNodes = new ArrayList<>();
        getAllSelectedNode(treeManager.getRoot(), types, selectNodes);
        for (TristateMutableTreeNode treeNode : selectNodes) {
            if (treeNode.getType() == NodeType.LOGICFIELD) {
                lists.add((int) ((TristateTreeNode) treeNode).getId());
            }
        }
        return lists;
    }

    /**
     * 获取所有选择的树节点
     * @param parent
     * @param types
     *            类型要求
     * @param list
     *            所有满足类型的并且被选择的list
     */
    private void getAllSelectedNode(TristateMutableTreeNode parent, List<NodeType> types,
            List<TristateMutableTreeNode> list) {
        for (Enumeration enumeration = parent.breadthFirstEnumeration(); enumeration.hasMoreElements();) {
            TristateMutableTreeNode child = (TristateMutableTreeNode) enumeration.nextElement();
            if (child.isChecked()) {
                if (types.contains(child.getType())) {
                    list.add(child);
                }
            }
        }
    }

    /**
     * Builds a map from NE ID to the IDs of its checked child objects. Nodes whose own ID equals
     * their NE ID, i.e. the NE nodes, are skipped. Example: checked boards 301 and 302 under NE 12
     * give {12: [301, 302]}. An NE with no checked boards is absent, and the map is empty unless
     * the type adds BOARD.
     */
    public Map<Integer, List<Integer>> getSelectedObjectsMap(
            SelectObjNodeType nodeType, ChoosedAllTree treeManager) {
        Map<Integer, List<Integer>> neBoardMap = new HashMap<Integer, List<Integer>>();
        List<NodeType> types = new ArrayList<>(Arrays.asList(NodeType.NET));
        if (SelectObjNodeType.RESSTAT_ONUWAN_TYPE == nodeType
                || SelectObjNodeType.RESSTAT_ONUACLPROFILE_TYPE == nodeType) {
            types.add(NodeType.BOARD);
        }
        List<TristateTreeNode> selectNodes = new ArrayList<>();
        TreeUtil.getAllSelectedNode(treeManager.getRoot(), types, selectNodes);
        for (TristateTreeNode treeNode : selectNodes) {
            ConfigBean configBean = (ConfigBean) treeNode.getUserObject();
            // A new list is made per node, but it is stored only when its NE has no entry yet;
            // later boards are appended to the stored list.
            List<Integer> boardIds = new ArrayList<Integer>();
            int neId = configBean.getNetId();
            if (neId != configBean.getId()) {
                if (neBoardMap.containsKey(neId)) {
                    neBoardMap.get(neId).add((int) configBean.getId());
                } else {
                    boardIds.clear();
                    boardIds.add((int) configBean.getId());
                    neBoardMap.put(neId, boardIds);
                }
            }
        }
        return neBoardMap;
    }

    /**
     * 获取当前树所有选中的网元ID
     * @param parent
     * @param neSetId
     */
    public void getAllNeIds(TristateTreeNode parent, List<Integer> neSetId) {
        if (parent.isRoot()) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                getAllNeIds((TristateTreeNode) parent.getChildAt(i), neSetId);
            }
        }
        NodeStatus nodeStatus = getStatus(parent);
        if (nodeStatus != NodeStatus.NONE) {
            ConfigBean configBean = (ConfigBean) parent.getUserObject();
            if (configBean.getType() == NodeType.LOGICFIELD && parent.isChecked()) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TristateTreeNode childNode = (TristateTreeNode) parent.getChildAt(i);
                    ConfigBean childConfigBean = (ConfigBean) childNode.getUserObject();
                    if (childConfigBean.getType() == NodeType.LOGICFIELD && childNode.isChecked()) {
                        getAllNeIds(childNode, neSetId);
                    }
                    if (childConfigBean.getType() == NodeType.NET && childNode.isChecked()) {
                        int neId = Integer.parseInt(String.valueOf(childConfigBean.getId()));
                        if (!neSetId.contains(neId)) {
                            neSetId.add(neId);
                        }
                    }
                }
            }
            if (configBean.getType() == NodeType.NET && parent.isChecked()) {
                int neId = Integer.parseInt(String.valueOf(configBean.getId()));
                if (!neSetId.contains(neId)) {
                    neSetId.add(neId);
                }
            }
        }
    }

    /**
     * 获得节点状态
     * @param node
     * @return
     */
    private static NodeStatus getStatus(TristateTreeNode node) {
        if (node == null) {
            return NodeStatus.NONE;
        }
        if (node.isChecked() && node.getSelectedNum() < node.getChildCount()) {
            return NodeStatus.HALF;
        }
        if (node.isChecked() && node.getSelectedNum() == node.getChildCount()) {
            return NodeStatus.ALL;
        } else {
            return NodeStatus.NONE;
        }
    }

    /**
     * The dialog is modal, so setVisible blocks the caller until OK or Cancel disposes it.
     */
    public void showDialog() {
        setLocationRelativeTo(null);
        this.pack();
        this.setVisible(true);
    }

    /**
     * Runs the setDialogNull hook before the window is released, then frees each tree manager and
     * its toolbar.
     */
    @Override
    public void dispose() {
        setDialogResult(StandardDialog.RESULT_CANCELLED);
        setDialogNull();
        super.dispose();
        if (objTreeManager != null) {
            this.objTreeManager.onFree();
            this.barObj.destroy();
        }
        if (logicTreeManager != null) {
            this.logicTreeManager.onFree();
            this.barLogic.destroy();
        }
    }

    /**
     * 校验选择的对象列表
     * @param selectedNes
     */
    protected boolean checkSelectedNes(List<Integer> selectedNes) {
        return true;
    }

    /**
     * Consulted only for ONU WAN statistics in NE mode, with the NE-to-board map built from the
     * tree.
     */
    protected boolean checkSelectedBoardNes(Map<Integer, List<Integer>> selectNeOnuMap) {
        return true;
    }

    /**
     * 根据选择的对象数据，刷新页面数据
     * @param selectedNes
     */
    protected void freshData(List<Integer> selectedNes) {
        return;
    }

    /**
     * Called by OK with the chosen IDs and, for ONU WAN in NE mode, the NE-to-board map; otherwise
     * the map is empty. Override to apply the selection.
     */
    protected void freshData(List<Integer> selectedNes, Map<Integer, List<Integer>> selectNeOnuMap) {

    }

    /**
     * Called at the start of every dispose, whether through OK or Cancel.
     */
    protected void setDialogNull() {
        return;
    }

    /**
     * 返回是否点击了确定按钮
     * @return
     */
    public boolean isClieckOkBtn() {
        return clieckOkBtn;
    }

    /**
     * 树 - 创建逻辑分组的树
     * @return
     */
    private ChoosedAllTree createLogicTreeManager() {
        final Map<Long, TristateMutableTreeNode> cannotLazyNodeMap =
                new ConcurrentHashMap<Long, TristateMutableTreeNode>();
        ITreeNodeFilter nodeFilter = new ITreeNodeFilter() {
            @Override
            public boolean filterNode(TristateMutableTreeNode node) {
                if (node.getType() == NodeType.LOGICFIELD) {
                    return FilterUtils.filterLogicNode(node, (value) -> {
                        return CmUtil.isLogicSupported(value);
                    });
                }
                return false;
            }
        };

        List<NodeType> showTypes = Arrays.asList(NodeType.LOGICFIELD, NodeType.NET, NodeType.NM);

        List<NodeType> canSelectType = Arrays.asList(NodeType.LOGICFIELD, NodeType.NET, NodeType.NM);
        FilterBean filterBean = new FilterBean(nodeFilter, canSelectType, null, null, null, true,
                showTypes, cannotLazyNodeMap);
        filterBean.setShowRoot(true);
        filterBean.setToNeLevel(true);
        ChoosedAllTree treeManager = new ChoosedAllTree(CoreUtils.getIObjectTreeManager(),
                new AlmTreeRender(false), filterBean) {
            @Override
            public JTree createTree() {
                CheckBoxLogicalTree checkBoxTree =
                        new CheckBoxLogicalTree(getRoot(), this.isDigIn(), true, true) {
                            @Override
                            public void setStateToNode(TristateTreeNode node, boolean status) {
                                getTree().setNodeStatus(node, status);
                            }
                        };
                return checkBoxTree;
            }

            // Walks every node of the tree and ticks each node whose unique ID is in the set, then
            // repaints. A null set leaves the tree untouched.
            @Override
            public void setSelectNodes(final Set<Long> selectionSet) {
                if (selectionSet == null) {
                    return;
                }

                ConfigTreeUtil.transferNode(root, new ITransfer<TristateMutableTreeNode>() {
                    @Override
                    public boolean transfer(TristateMutableTreeNode node) {
                        if (selectionSet.contains(node.getUniId())) {
                            getTree().setNodeStatus(node, true);
                        }
                        return false;
                    }
                });
                getTree().repaint();
            }
        };
        treeManager.expandAllNode();
        return treeManager;
    }

    public boolean isIsLogicStatistic() {
        return isLogicStatistic;
    }

    /**
     * Called by the radio buttons; it switches which tree getTreeManager and the OK button use.
     */
    public void setIsLogicStatistic(boolean isLogicStatistic) {
        this.isLogicStatistic = isLogicStatistic;
    }

    public boolean isIsAreaStatistic() {
        return isAreaStatistic;
    }

    /**
     * Area mode always returns the logic tree, even when isLogicStatistic is false.
     */
    public ChoosedAllTree getTreeManager() {
        return (isLogicStatistic || isAreaStatistic) ? this.logicTreeManager : this.objTreeManager;
    }
}
