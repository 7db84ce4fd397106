/*
 * Builds the Swing editor for a statistics export task. It has a source tab where the user checks
 * NEs or domains in a check-box tree, or boards and ports for the ONU exit-service type, and an
 * extend tab that picks the FTP server, profile and XML/CSV file type and previews the target
 * path. The constructor stores taskNodeType, which many methods branch on, and createTreeManager
 * swaps the tree between NE mode and domain mode and wires the OLT, non-OLT, select-all and
 * NE-type boxes that bulk-toggle it. getExtendObject reads the tree and controls into an
 * RPC_EXEC_STAT_TASK, serializing extra ONU exit-service settings into byte arrays. setObjectBean
 * and setExetendObject decode a saved task back into the same controls, and validateForEditMode
 * checks the alarm reasons, the time range, the FTP choice and the profile before a save.
 */
package com.welmerex.statistics.components;

import Ice.ByteSeqHolder;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.busclient.IIntPaddingHolder;
import com.welmerex.busclient.SerializeTool;
import com.welmerex.busclient.UnmRpcReturnCODE;
import com.welmerex.cm.common.CmUtil;
import com.welmerex.cm.tree.ObjectToPort;
import com.welmerex.cm.tree.OnuServiceOutBean;
import com.welmerex.cm.tree.SelectNeTypeDialog;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.cm.tree.SelectObjectDialog;
import com.welmerex.common.data.task.ITaskHelper;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskObjectBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.abstractcomponent.UIUtil;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JComboboxFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JRadioButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.component.tree.AlmTreeRender;
import com.welmerex.component.tree.ChoosedAllTree;
import com.welmerex.component.tree.ConfigTreeUtil;
import com.welmerex.component.tree.FilterBean;
import com.welmerex.component.tree.FilterUtils;
import com.welmerex.component.tree.ITreeNodeFilter;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.checkboxtree.CheckBoxTree;
import com.welmerex.component.tree.checkboxtree.NodeStatus;
import com.welmerex.component.tree.checkboxtree.TristateTreeNode;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.ITransfer;
import com.welmerex.component.util.MapUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.anm.statistic.IStatisticHelper;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.NameValue;
import com.welmerex.interfaces.bean.NameValueExpand;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.biz.FileExportSplitBySizeBean;
import com.welmerex.interfaces.bean.cm.BoardObjectBean;
import com.welmerex.interfaces.bean.cm.BoardPortObjectBean;
import com.welmerex.interfaces.bean.cm.FtpBean;
import com.welmerex.interfaces.bean.cm.FtpDirConfig;
import com.welmerex.interfaces.bean.cm.ObjectBean;
import com.welmerex.interfaces.bean.cm.OntObjectBean;
import com.welmerex.interfaces.bean.cm.OntPortObjectBean;
import com.welmerex.interfaces.bean.cm.ProtocolTypeEnum;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.msgprocess.anm.adapters.StatisticEntityAdapter;
import com.welmerex.statistics.util.StatisticUtils;
import com.welmerex.task.TaskAdapter;
import com.welmerex.task.base.TaskUtil;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTree;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

import unmapi.ErrorCodeIceHolder;
import unmapi.FtpInfoIce;
import unmapi.resstatistics.RPC_EXEC_ONU_EXIT_SERVICE;
import unmapi.resstatistics.RPC_EXEC_ONU_EXIT_SERVICEHolder;
import unmapi.resstatistics.RPC_EXEC_STAT_BASE;
import unmapi.resstatistics.RPC_EXEC_STAT_TASK;
import unmapi.resstatistics.RPC_EXEC_STAT_TASKHolder;
import unmapi.resstatistics.RPC_OBJECT_PORT;
import unmapi.resstatistics.RPC_STAT_EXPORT_FORMAT;
import unmapi.resstatistics.ResstatExtendInfoIce;
import unmapi.resstatistics.ResstatExtendInfoIceHolder;

/** 性能统计自定义
 */
public class StatisticExtendComp extends ExtendComponent {

    /**
     * Items are NameValue pairs whose value is the FTP name; the preview listeners,
     * getExtendObject and setExetendObject all match on that value.
     */
    private JComboBox ftpComboBox;
    /**
     * Holds the StatisticProfileBean items queried for taskNodeType; the model can be empty, and
     * validateForEditMode reports that as a missing profile.
     */
    private JComboBox profileComboBox;
    private JComboBox fileTypeComboBox;
    /**
     * The start and end pickers exist only after timeComponent runs, and createTreeManager calls
     * it only for ONU exit-service tasks; the methods in this class that read them are reached
     * only under that type.
     */
    private UDateChooser txtMinCreateTime;
    private UDateChooser txtMaxCreateTime;
    /**
     * Declared ahead of bPowerFailure and bFiberBroken because field initializers run in textual
     * order and both boxes read their labels from this bundle.
     */
    private ResourceBundle bundle = ResourceManager.getBundle(StatisticExtendComp.class);
    /**
     * Both alarm-reason boxes start checked in timeComponent, are overwritten from a saved task by
     * changeToOnuServiceOutBean, and validateCheckBox requires at least one of them.
     */
    private JCheckBox bPowerFailure = JCheckBoxFactory.createCheckBox(bundle.getString("bPowerFailure"));
    private JCheckBox bFiberBroken = JCheckBoxFactory.createCheckBox(bundle.getString("bFiberBroken"));
    /**
     * Classifies types for isSnmOlt, isEDFA and the interface-board exclusion in the tree filter.
     */
    private ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
    private JRadioButton selectDomainButton;
    private JRadioButton selectNeButton;
    private JPanel selectNePanel;
    private JCheckBox selectOltCheckBox;
    private JCheckBox selectNonOltCheckBox;
    private JCheckBox selectAllNeCheckBox;
    /**
     * Read-only preview of the export file path; createExtendTab adds it to the panel only when
     * the FTP directory config is enabled, but both combo listeners update its text regardless.
     */
    private JTextArea textArea =  new JTextArea();
    /**
     * Export split setting read in the constructor; when false, each preview path has its "[_pn]"
     * token removed.
     */
    private boolean splitSwith;
    /** 网元类型过滤 */
    private JCheckBox selectOltTypeCheckBox;
    /**
     * NE types chosen in selectNeTypeDialog; it stays null until the dialog returns a list, and
     * both type-checkbox listeners return early while it is null.
     */
    private List<Integer> neTypesFilter;
    private SelectNeTypeDialog selectNeTypeDialog;
    private JPanel selectOltTypePanel;
    /** 当前选择树的网元类型集合 */
    private Set<Integer> curTreeNeTypes = new HashSet<>();
    
    /**
     * taskNodeType is assigned before init() so that anything init() reaches can branch on it;
     * splitSwith is only filled after init() returns, so until then it holds the default false.
     */
    public StatisticExtendComp(SelectObjNodeType nodeType) {
        this.taskNodeType = nodeType;
        init();
        FileExportSplitBySizeBean bean = new FileExportSplitBySizeBean();
        Lookup.getDefault().lookup(IStatisticHelper.class).getExportFileSplitSetting(ClientInfoFactory.create(2372131), bean);
        splitSwith = bean.isbEnable();
    }

    /**
     * Builds the initial tree and then the selection panel under it; the listeners wired here read
     * the treeManager field at click time, so they act on whichever tree a later mode switch has
     * built.
     */
    @Override
    public void createTreeManager() {
        // Area tasks start in domain mode (false); other types start in NE mode, matching
        // selectNeButton's default.
        createTreeManager(SelectObjNodeType.RESSTAT_AREA_TYPE!=this.taskNodeType);
        
        // The panel under the tree holds select-all, then the OLT and non-OLT boxes where they
        // exist, then the NE-type panel except for area tasks.
        selectNePanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
        String selectedAllText = ResourceManager.getMessage(getClass(), "selectedAll");
        selectAllNeCheckBox = JCheckBoxFactory.createCheckBox(selectedAllText);
        selectNePanel.add(selectAllNeCheckBox);
        selectOltTypePanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
        // The {number} placeholder starts at 0 and is later replaced with the size of
        // neTypesFilter once the NE-type dialog is confirmed.
        this.selectOltTypeCheckBox = JCheckBoxFactory.createCheckBox(this.bundle.getString("selectedNeType").replace("{number}", "0"));
        // 选择网元
        final JButton selectOltTypeButton = JButtonFactory.createButton("...");
        selectOltTypeButton.setMargin(new Insets(0,2,0,2));
        selectOltTypePanel.add(this.selectOltTypeCheckBox);
        selectOltTypePanel.add(selectOltTypeButton);
        // NE, card, port and device-type tasks get the extra OLT and non-OLT boxes in the else
        // branch; every other type gets only select-all and the NE-type box.
        if (SelectObjNodeType.RESSTAT_NE_TYPE != this.taskNodeType 
                && SelectObjNodeType.RESSTAT_CARD_TYPE != this.taskNodeType 
                && SelectObjNodeType.RESSTAT_PORT_TYPE != this.taskNodeType
                && SelectObjNodeType.RESSTAT_DEVICETYPE_TYPE != this.taskNodeType) {
            // Select-all copies its state to the NE-type box and checks or clears the whole tree
            // in one call.
            selectAllNeCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    boolean isSelected = selectAllNeCheckBox.isSelected();
                    selectOltTypeCheckBox.setSelected(isSelected);
                    treeManager.getCheckBoxTree().setAllNodeSelected(isSelected);
                }
            });
            selectOltTypeCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The dialog's selection is re-read on each click; a null result means no
                    // types were ever chosen, so the click only toggles the box.
                    neTypesFilter = selectNeTypeDialog.getSelectNodeIndexs();
                    if (neTypesFilter == null) {
                        return;
                    }
                    // No OLT or non-OLT boxes exist in this branch, so both flags are false and
                    // actionSelectOltTypeCheckBox never skips an NE on their account.
                    actionSelectOltTypeCheckBox(selectOltTypeCheckBox.isSelected(), false, false);
                    TristateTreeNode root = (TristateTreeNode)treeManager.getCheckBoxTree().getModel().getRoot();
                    // Select-all is kept in step with the tree by reading the root's tri-state,
                    // showing checked only when the root reports NodeStatus.ALL.
                    selectAllNeCheckBox.setSelected(root.getStatus() == NodeStatus.ALL);
                }
            });
        } else {
            selectOltCheckBox = JCheckBoxFactory.createCheckBox(ResourceManager.getMessage(SelectObjectDialog.class, "selectedOlt"));
            selectNePanel.add(selectOltCheckBox);
        
            selectNonOltCheckBox = JCheckBoxFactory.createCheckBox(ResourceManager.getMessage(SelectObjectDialog.class, "selectedNonOlt"));
            selectNePanel.add(selectNonOltCheckBox);
            
            selectOltCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // When no other bulk box is on, the tree is cleared first so checking OLT
                    // leaves only OLT NEs selected; if another box is on, its NEs stay and OLT NEs
                    // are added or removed.
                    if (!selectAllNeCheckBox.isSelected() && !selectNonOltCheckBox.isSelected() && !selectOltTypeCheckBox.isSelected()) {
                        treeManager.getCheckBoxTree().setAllNodeSelected(false);
                    }
                    // 勾选olt
                    actionSelectOltCheckBox(selectOltCheckBox.isSelected(), selectOltTypeCheckBox.isSelected());
                    TristateTreeNode root = (TristateTreeNode)treeManager.getCheckBoxTree().getModel().getRoot();
                    selectAllNeCheckBox.setSelected(root.getStatus() == NodeStatus.ALL);
                }
            });
            
            selectNonOltCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // Same rule as the OLT box: with no other bulk box on, everything is cleared
                    // before the non-OLT selection is applied.
                    if (!selectAllNeCheckBox.isSelected() && !selectOltCheckBox.isSelected() && !selectOltTypeCheckBox.isSelected()) {
                        treeManager.getCheckBoxTree().setAllNodeSelected(false);
                    }
                    actionselectNonOltCheckBox(selectNonOltCheckBox.isSelected(), selectOltCheckBox.isSelected());
                    TristateTreeNode root = (TristateTreeNode)treeManager.getCheckBoxTree().getModel().getRoot();
                    selectAllNeCheckBox.setSelected(root.getStatus() == NodeStatus.ALL);
                }
            });

            //  点击'全选'时全部选中olt+非olt网元，反之取消
            selectAllNeCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    boolean isSelected = selectAllNeCheckBox.isSelected();
                    selectOltCheckBox.setSelected(isSelected);
                    selectNonOltCheckBox.setSelected(isSelected);
                    selectOltTypeCheckBox.setSelected(isSelected);
                    treeManager.getCheckBoxTree().setAllNodeSelected(isSelected);
                }
            });
            selectOltTypeCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    neTypesFilter = selectNeTypeDialog.getSelectNodeIndexs();
                    if (neTypesFilter == null) {
                        return;
                    }
                    // The tree is cleared first only when the NE-type box is the sole active
                    // filter.
                    if (!selectAllNeCheckBox.isSelected() && !selectOltCheckBox.isSelected() && !selectNonOltCheckBox.isSelected()) {
                        treeManager.getCheckBoxTree().setAllNodeSelected(false);
                    }
                    // Passing the OLT and non-OLT states lets an uncheck leave NEs checked that
                    // those boxes still cover.
                    actionSelectOltTypeCheckBox(selectOltTypeCheckBox.isSelected(), selectOltCheckBox.isSelected(), selectNonOltCheckBox.isSelected());
                    TristateTreeNode root = (TristateTreeNode)treeManager.getCheckBoxTree().getModel().getRoot();
                    selectAllNeCheckBox.setSelected(root.getStatus() == NodeStatus.ALL);
                }
            });
        }
        
        // Created after the listeners above but before any of them can fire, since they read
        // selectNeTypeDialog when clicked; the dialog also receives selectOltTypeCheckBox.
        selectNeTypeDialog = new SelectNeTypeDialog(taskNodeType, selectOltTypeCheckBox);
        selectOltTypeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is offered only the NE types collected while filtering the tree
                // (curTreeNeTypes) and is handed the last chosen types.
                selectNeTypeDialog.setAcceptNeTypes(curTreeNeTypes);
                selectNeTypeDialog.setNeTypes(neTypesFilter);
                selectNeTypeDialog.showDialog();
                // Only an OK result updates neTypesFilter and the label, e.g. three chosen types
                // turn "{number}" into "3"; the tree itself changes only when the box is clicked.
                if (selectNeTypeDialog.isClickOK()) {
                    neTypesFilter = selectNeTypeDialog.getSelectNodeIndexs();
                    selectOltTypeCheckBox.setText(bundle.getString("selectedNeType").replace("{number}", "" + neTypesFilter.size()));
                }
            }
        });
        // 域不支持
        if (!taskNodeType.equals(SelectObjNodeType.RESSTAT_AREA_TYPE)) {
            selectNePanel.add(selectOltTypePanel);
        }
        
        // 专供onu退服等部分指标使用
        JPanel southPanel = JPanelFactory.createPanel(new BorderLayout());
        southPanel.add(selectNePanel , "West");
        // Only the ONU exit-service type gets the reason-and-time panel below the selection boxes.
        if (SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
            southPanel.add(timeComponent(), "South");
        }
        // Relies on sourcePanel already having been built by createSourceTab.
        this.sourcePanel.add(southPanel, "South");
    }
    
    /**
     * Rebuilds treeManager for NE mode (true) or domain mode (false), puts its panel into
     * objectComponent, and resets the bulk boxes so none of them shows a selection on the new
     * tree.
     */
    private void createTreeManager(boolean isSelectNeMode) {
        // A null or empty result means no NE-type restriction; otherwise it narrows both the
        // domain nodes and the NE nodes the filter keeps.
        final List<Integer> acceptNeTypes = StatisticUtils.getAcceptedNeType(this.taskNodeType);
        Map<Long, TristateMutableTreeNode> cannotSelectMap = new ConcurrentHashMap<Long, TristateMutableTreeNode>();
        Map<Long, TristateMutableTreeNode> cannotLazyNodeMap = new ConcurrentHashMap<Long, TristateMutableTreeNode>();
        List<NodeType> types = Arrays.asList(NodeType.PORT);
        List<Integer> typeDetailList = null;
        Map<Long, ConfigTreeNode> map = new ConcurrentHashMap<Long, ConfigTreeNode>();
        // Decides for each loaded node whether it stays in the tree.
        ITreeNodeFilter nodeFilter = new ITreeNodeFilter() {
            @Override
            public boolean filterNode(TristateMutableTreeNode node) {
                long id = node.getId();
                if (node.getType() == NodeType.LOGICFIELD) {
                    // With an accepted-type list, domains are filtered by those types; NE tasks
                    // use the default domain filter; other types keep the domains that
                    // CmUtil.isLogicSupported accepts.
                    if (!MiscUtils.isNullOrEmpty(acceptNeTypes)) {
                        return FilterUtils.filterLogicNode(node, acceptNeTypes);
                    }
                    if (SelectObjNodeType.RESSTAT_NE_TYPE == StatisticExtendComp.this.taskNodeType) {
                        return FilterUtils.filterLogicNode(node);
                    }
                    return FilterUtils.filterLogicNode(node, value -> {
                        return CmUtil.isLogicSupported(value);
                    });   
                } else if (node.getType() == NodeType.NET) {
                    // An NE passes when there is no accepted list or its type detail is in it;
                    // kept NE types accumulate in curTreeNeTypes across rebuilds and feed the
                    // NE-type dialog.
                    if (acceptNeTypes != null) {
                        if (!acceptNeTypes.contains(node.getTypeDetail())) {
                            return false;
                        }
                    }
                    StatisticExtendComp.this.curTreeNeTypes.add(node.getTypeDetail());
                    // Kept NEs are also registered in cannotLazyNodeMap, which only the FilterBean
                    // built in the else branch below receives.
                    cannotLazyNodeMap.put(id, node);
                    return true;
                } else if (isSelectNeMode && SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == StatisticExtendComp.this.taskNodeType) {
                    if (node.getType() == NodeType.BOARD) {
                        int objectType = node.getTypeDetail();
                        boolean interfaceBoard = StatisticExtendComp.this.cmStaticDataProvider.isInterfaceBoard(objectType);
                        if (interfaceBoard) {
                            return false;
                        }
                    }
                    return CoreUtils.getNode(id, node.getType(), types, typeDetailList, map, getNeTreeManager());
                } else {
                    return false;
                }
            }
        };
        FilterBean filterBean = null;
        // ONU exit-service in NE mode shows the hierarchy from domains down to ports and lets only
        // PORT nodes be checked.
        if (isSelectNeMode && SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
            List<NodeType> showTypes = Arrays.asList(NodeType.LOGICFIELD, NodeType.NET, NodeType.SHELF, NodeType.BOARD, NodeType.PORT);
            List<NodeType> canSelectType = Arrays.asList(NodeType.PORT);
            filterBean = new FilterBean(nodeFilter, canSelectType, null, null, null, true, showTypes, null);
        } else {
            List<NodeType> showTypes = null;
            // Other NE-mode trees show domains and NEs; domain mode, which every area task uses,
            // shows domains only and replaces the filter above.
            if (SelectObjNodeType.RESSTAT_AREA_TYPE != StatisticExtendComp.this.taskNodeType && isSelectNeMode) {
                showTypes = Arrays.asList(NodeType.LOGICFIELD, NodeType.NET);
            } else {
                showTypes = Arrays.asList(NodeType.LOGICFIELD);
                // Keeps only supported logical domains and rejects every other node type, so no NE
                // appears in domain mode.
                nodeFilter = new ITreeNodeFilter() {
                    @Override
                    public boolean filterNode(TristateMutableTreeNode node) {
                        if (node.getType() == NodeType.LOGICFIELD) {
                            return FilterUtils.filterLogicNode(node, value -> {
                                return CmUtil.isLogicSupported(value);
                            });
                        }
                        return false;
                    }
                };
            }
            // Both of these cases allow NET as the selectable type and set the bean to NE level.
            List<NodeType> canSelectType = Arrays.asList(NodeType.NET);
            filterBean = new FilterBean(nodeFilter, canSelectType, null, cannotSelectMap, null, true, showTypes, cannotLazyNodeMap);
            filterBean.setToNeLevel(true);
        }
        
        if (SelectObjNodeType.RESSTAT_AREA_TYPE != StatisticExtendComp.this.taskNodeType && isSelectNeMode) {
            treeManager = new ChoosedAllTree(CoreUtils.getIObjectTreeManager(), new AlmTreeRender(false), filterBean);
            // This branch requires isSelectNeMode, so the root is always hidden here.
            treeManager.getTree().setRootVisible(!isSelectNeMode);
        } else {
            // Domain mode uses a subclass whose tree marks a node and sets its selected count to
            // its child count, and whose setSelectNodes checks nodes by uniId.
            treeManager = new ChoosedAllTree(CoreUtils.getIObjectTreeManager(), new AlmTreeRender(false), filterBean) {
                public JTree createTree() {
                    return new CheckBoxLogicalTree(getRoot(), isDigIn(), true, true){
                        @Override
                        public void setStateToNode(TristateTreeNode node, boolean status){
                            node.setChecked(status);
                            node.setSelectedNum(node.getChildCount());
                        }
                    };
                }

                @Override
                public void setSelectNodes(Set<Long> selectionSet) {

                    // A null set leaves the tree unchanged.
                    if (selectionSet == null) {
                        return;
                    }
                    transferCheckNode((TristateMutableTreeNode)getRoot(), selectionSet);
                }
                
                /**
                 * 给selectionSet对应的节点打上勾 
                 * @param root
                 * @param selectSet
                 */
                private void transferCheckNode(TristateMutableTreeNode root, final Set<Long> selectSet) {
                    // Walks the tree through ConfigTreeUtil.transferNode, checks each node whose
                    // uniId is in selectSet, then repaints.
                    ConfigTreeUtil.transferNode(root, new ITransfer<TristateMutableTreeNode>() {
                        @Override
                        public boolean transfer(TristateMutableTreeNode node) {
                            if (selectSet.contains(node.getUniId())) {
                                getTree().setNodeStatus(node, true);
                            }
                            return false;
                        }
                    });
                    //子节点的选择状态修改后，上面的父节点的选择状态要跟着修改
                    Map<Long, TristateMutableTreeNode> parentMap = new ConcurrentHashMap<>();
                    for (Map.Entry<Long, TristateMutableTreeNode> entry : parentMap.entrySet()) {
                        entry.getValue().refreshStateTree();
                    }
                    getTree().repaint();
                }
            };
            // Domain trees are fully expanded with the root visible.
            TreeUtil.expandAll(treeManager.getTree(), true);
            treeManager.getTree().setRootVisible(true);
        }
        // objectComponent stays null until createSourceTab runs; before that, the new tree is
        // built but not placed in any panel here.
        if (objectComponent != null && treeManager != null) {
            objectComponent.removeAll();
            objectComponent.add(treeManager.getPanel());
            objectComponent.validate();
        }
        // The OLT and non-OLT boxes are hidden in domain mode and unchecked after every rebuild,
        // so they never show a selection that the new tree does not hold.
        if (selectOltCheckBox != null) {
            selectOltCheckBox.setVisible(isSelectNeMode);
            selectOltCheckBox.setSelected(false);
        }
        if (selectNonOltCheckBox != null) {
            selectNonOltCheckBox.setVisible(isSelectNeMode);
            selectNonOltCheckBox.setSelected(false);
        }
        // The NE-type panel follows the same visibility rule, but its checkbox is cleared only
        // when switching to domain mode.
        if (this.selectOltTypePanel != null) {
            this.selectOltTypePanel.setVisible(isSelectNeMode);
            if (!isSelectNeMode && selectOltTypeCheckBox != null) {
                this.selectOltTypeCheckBox.setSelected(false);
            }
        }
    }
    
    @Override
    public JComponent createSourceTab() {
        // objectComponent is the slot createTreeManager fills with the tree panel; area tasks get
        // no NE/domain radio buttons above it.
        sourcePanel = new JPanel(new BorderLayout());
        objectComponent = new JPanel(new BorderLayout());
        if (SelectObjNodeType.RESSTAT_AREA_TYPE != StatisticExtendComp.this.taskNodeType) {
            sourcePanel.add(createChooseObjectTypePanel(), BorderLayout.NORTH);
        }
        sourcePanel.add(objectComponent, BorderLayout.CENTER);
        UIUtil.setBorder(sourcePanel, 12, 6, 12, 6);
        return sourcePanel;
    }
    
    private Component createChooseObjectTypePanel() {
        // A single column padded by 3dlu on each side, with the two radio buttons in rows 2 and 4.
        FormLayout layout = new FormLayout("3dlu, pref, 3dlu", "3dlu,pref,3dlu,pref,3dlu");
        PanelBuilder builder = new PanelBuilder(layout);
        selectDomainButton = JRadioButtonFactory.createRadioButton(bundle.getString("selectDomain"));
        // NE mode is selected by default, matching the tree createTreeManager builds for non-area
        // types.
        selectNeButton = JRadioButtonFactory.createRadioButton(bundle.getString("selectNe"), true);
        ButtonGroup group = new ButtonGroup();
        group.add(selectDomainButton);
        group.add(selectNeButton);
        builder.add(selectDomainButton, CC.xy(2, 2));
        builder.add(selectNeButton, CC.xy(2, 4));
        // 切换为按域选择时先给出提示，再重建对象树
        selectDomainButton.addActionListener(e -> {
            JideOptionPaneFactory.createDetailsDialog(bundle.getString("tip.selectDomain"));
            createTreeManager(false);
        });
        selectNeButton.addActionListener(e -> createTreeManager(true));
        JPanel panel = builder.getPanel();
        UIUtil.setTitledBorder(panel, bundle.getString("chooseObject"));
        return panel;
    }
    
    private JComponent timeComponent() {
        // Columns hold a label, the first control and the second control; row 1 holds the alarm
        // reasons and row 3 the time range.
        FormLayout form = new FormLayout("p,10dlu,p,10dlu,p,10dlu", "15dlu,5dlu,15dlu");
        CellConstraints cell = new CellConstraints();
        PanelBuilder pan = new PanelBuilder(form);
        txtMinCreateTime = new UDateChooser();
        txtMaxCreateTime = new UDateChooser();
        // The default start is one week back: 7*24*60*60*1000 = 604,800,000 ms, which still fits
        // in an int; the end picker keeps UDateChooser's own default.
        txtMinCreateTime.setDate(new Date(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000));
        
        bPowerFailure.setSelected(true);
        bFiberBroken.setSelected(true);

        pan.add(new JLabel(bundle.getString("alarmName")), cell.xy(1, 1));
        pan.add(bPowerFailure, cell.xy(3, 1));
        pan.add(bFiberBroken, cell.xy(5, 1));
        
        pan.add(new JLabel(bundle.getString("timePeriod")), cell.xy(1, 3));
        pan.add(txtMinCreateTime, cell.xy(3, 3));
        pan.add(txtMaxCreateTime, cell.xy(5, 3));
        return (JPanel)MiscUtils.addRoundCornerBorder(pan.getPanel(), bundle.getString("reasonAndTime"));
    }
    
    @Override
    public JComponent createExtendTab() {
        FormLayout layout = new FormLayout("6dlu,p,6dlu,p:g,6dlu", "6dlu,p,6dlu,p,6dlu,p,6dlu");
        CellConstraints cc = new CellConstraints();
        JPanel formLayout = new JPanel(layout);
        extendPanel = new JPanel();
        extendPanel.setLayout(new BorderLayout());
        //ftp设置
        JLabel ftpLabel = JLabelFactory.createLabel(ResourceManager.getBundle(StatisticExtendComp.class).getString("ftp"));
        JLabel profileLabel = JLabelFactory.createLabel(ResourceManager.getBundle(StatisticExtendComp.class).getString("profile"));
        // The FTP list is captured once here; both item listeners and the first preview resolve
        // the selected name against this copy, while getExtendObject fetches a fresh list.
        final List<FtpBean> ftpList = StatisticUtils.getFtpNameValues();
        Vector<NameValue> ftpNameValues = new Vector<NameValue>();
        for (FtpBean ftp : ftpList) {
            // The display text is the protocol's node type plus the FTP's string form; the value
            // is the FTP name, which every lookup matches on.
            ftpNameValues.add(new NameValue(ProtocolTypeEnum.getNodeType(ftp.getProtocolType()) + ":" + ftp.toString(), ftp.getFtpName()));
        }
        ftpComboBox = new JComboBox(ftpNameValues);

        // Recomputes the preview on each new selection; e.g. a template ending "stat[_pn].ext"
        // with splitting off and CSV chosen becomes "stat.ext", then "stat.", then "stat.csv".
        ftpComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if(e.getStateChange()==ItemEvent.SELECTED){
                    FtpBean selectFtpBean = null;
                    NameValue selectItem = (NameValue) ftpComboBox.getSelectedItem();
                    // If no FTP matches, selectFtpBean stays null and is passed to
                    // TaskUtil.getFilePath as is.
                    for (FtpBean ftpBean : ftpList)
                        if (selectItem.value.equals(ftpBean.getFtpName())) {
                            selectFtpBean = ftpBean;
                            break;
                        }
                    // The task id packs the export task type's ordinal into the bits above 16 and
                    // the node type's ordinal into the low bits, e.g. ordinals 3 and 5 give
                    // 3<<16|5 = 196613.
                    String path = bundle.getString("ftpPath") + TaskUtil.getFilePath(selectFtpBean, TaskType.STATISTIC_EXPORT.ordinal() << 16 | StatisticEntityAdapter.chenageStatisticNodeTypeToIce(taskNodeType).ordinal());
                    if(!splitSwith){
                        path = path.replace("[_pn]", "");
                    }
                    Object fileTypeObject = fileTypeComboBox.getSelectedItem();
                    // Only a template ending in ".ext" gets its extension swapped; any other
                    // ending is shown unchanged.
                    if(fileTypeObject instanceof NameValueExpand && path.endsWith(".ext")){
                        NameValueExpand fileType = (NameValueExpand) fileTypeObject;
                        path = path.substring(0,path.lastIndexOf(".") + 1);
                        if(fileType.getEnumValue().equals(RPC_STAT_EXPORT_FORMAT.EXPORT_XML))
                            path = path + "xml";
                        else
                            path = path + "csv";
                    }
                    textArea.setText(path);
                }
            }});

        profileComboBox = new JComboBox();
        Vector<StatisticProfileBean> profileBeans = new Vector<StatisticProfileBean>();
        // A failed query is reported to the user, but the combo is still filled with whatever
        // profiles came back.
        ErrorCode errorCode = StatisticUtils.queryProfileValues(taskNodeType,profileBeans);
        ErrorCodeUtil.showAlertMsg(errorCode);
        profileComboBox.setModel(new DefaultComboBoxModel<StatisticProfileBean>(profileBeans));
        
        formLayout.add(ftpLabel, cc.xy(2, 2));
        formLayout.add(ftpComboBox, cc.xy(4, 2));
        
        formLayout.add(profileLabel, cc.xy(2, 4));
        formLayout.add(profileComboBox, cc.xy(4, 4));
        
        ftpLabel.setLabelFor(ftpComboBox);
        profileLabel.setLabelFor(profileComboBox);
        
        //文件类型
        JLabel fileTypeLabel = JLabelFactory.createLabel(bundle.getString("lbFileType"));
        // XML is added first and so starts selected; the items are added before the listener is
        // attached, so no path update fires during setup.
        fileTypeComboBox = JComboboxFactory.createCombobox();
        fileTypeComboBox.addItem(new NameValueExpand(RPC_STAT_EXPORT_FORMAT.EXPORT_XML, "XML"));
        fileTypeComboBox.addItem(new NameValueExpand(RPC_STAT_EXPORT_FORMAT.EXPORT_CSV, "CSV"));
        fileTypeComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Same computation as the FTP listener, so the preview reflects whichever of the
                // two combos changed last.
                if(e.getStateChange()==ItemEvent.SELECTED){
                    FtpBean selectFtpBean = null;
                    NameValue selectItem = (NameValue) ftpComboBox.getSelectedItem();
                    for (FtpBean ftpBean : ftpList)
                        if (selectItem.value.equals(ftpBean.getFtpName())) {
                            selectFtpBean = ftpBean;
                            break;
                        }
                    String path = bundle.getString("ftpPath") + TaskUtil.getFilePath(selectFtpBean, TaskType.STATISTIC_EXPORT.ordinal() << 16 | StatisticEntityAdapter.chenageStatisticNodeTypeToIce(taskNodeType).ordinal());
                    if(!splitSwith){
                        path = path.replace("[_pn]", "");
                    }
                    Object fileTypeObject = fileTypeComboBox.getSelectedItem();
                    if(fileTypeObject instanceof NameValueExpand && path.endsWith(".ext")){
                        NameValueExpand fileType = (NameValueExpand) fileTypeObject;
                        path = path.substring(0,path.lastIndexOf(".") + 1);
                        if(fileType.getEnumValue().equals(RPC_STAT_EXPORT_FORMAT.EXPORT_XML))
                            path = path + "xml";
                        else
                            path = path + "csv";
                    }
                    textArea.setText(path);
                }
            }
        });
        fileTypeLabel.setLabelFor(fileTypeComboBox);
        formLayout.add(fileTypeLabel, cc.xy(2, 6));
        formLayout.add(fileTypeComboBox, cc.xy(4, 6));
        extendPanel.add(formLayout,BorderLayout.NORTH);
        //文件生成路径
        FtpDirConfig ftpDirConfig = new FtpDirConfig();
        // Any error is shown, but the enabled flag is still read from ftpDirConfig afterwards.
        final ErrorCode error = TaskUtil.getFtpHelper().getDirForTaskCode(new ClientInfoBean(), ftpDirConfig);
        ErrorCodeUtil.showAlertMsg(error);
        // With the FTP directory config disabled, no preview area is added at all.
        if (ftpDirConfig.isbEnable()) {
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setBackground(null);
            textArea.setEditable(false);
            textArea.setMargin(new Insets(5, 5, 0, 0));

            // The first preview is computed here because neither item listener has fired yet; with
            // an empty FTP list, only the label text is shown and no path is appended.
            String strFilePath = bundle.getString("ftpPath");
            int taskId = TaskType.STATISTIC_EXPORT.ordinal() << 16 | StatisticEntityAdapter.chenageStatisticNodeTypeToIce(taskNodeType).ordinal();
            if (!ftpList.isEmpty()) {
                strFilePath += TaskUtil.getFilePath(ftpList.get(0), taskId);
                if (!splitSwith) {
                    strFilePath = strFilePath.replace("[_pn]", "");
                }
            }
            Object fileTypeObject = fileTypeComboBox.getSelectedItem();
            if (fileTypeObject instanceof NameValueExpand && strFilePath.endsWith(".ext")) {
                NameValueExpand fileType = (NameValueExpand) fileTypeObject;
                strFilePath = strFilePath.substring(0, strFilePath.lastIndexOf(".") + 1);
                if (fileType.getEnumValue().equals(RPC_STAT_EXPORT_FORMAT.EXPORT_XML)) {
                    strFilePath += "xml";
                } else {
                    strFilePath += "csv";
                }
            }
            textArea.setText(strFilePath);
            extendPanel.add(textArea,BorderLayout.CENTER);
        }
        UIUtil.setBorder(extendPanel, 12, 6, 12, 6);
        return extendPanel;
    }

    @Override
    public void setObjectBean(TaskBean taskBean) {
    	// Clears the earlier selection first so that loading a second task does not add to the
    	// checks of the first.
    	clearTreeSelection();
        this.taskBean = taskBean;
        // Assumes the extend bean is an RPC_EXEC_STAT_TASK; its arNeIds decide both the selection
        // mode and which nodes get checked.
        RPC_EXEC_STAT_TASK task = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
       List<Integer> neIdList = ArrayUtils.toArrayList(task.arNeIds);
       // 存在大于10万的ID时为按网元选择模式
       boolean isSelectNeMode = isSelectNeMode(neIdList);
        // For non-area tasks saved in domain mode, the domain button is selected and its listeners
        // fired, which runs the domain switch set up in createChooseObjectTypePanel before the
        // walk below.
        if(!isSelectNeMode && SelectObjNodeType.RESSTAT_AREA_TYPE != this.taskNodeType){
            selectDomainButton.setSelected(true);
            MiscUtils.fireCheckBoxActionlisteners(selectDomainButton);
        }
        Map<Integer, List<ObjectBean>> map = taskBean.getObjectBean().getObjectMap();
        //boardId 
        Map<Long, List<Integer>> selectPorts = new HashMap<Long, List<Integer>>();
        // Groups saved ports by board: for PORT entries getObjectId holds the board id and
        // getObjectNo the port number, as toObjectBean builds them, e.g. ports 1 and 4 on board 7
        // give {7=[1, 4]}.
        for (Map.Entry<Integer, List<ObjectBean>> entry : map.entrySet()) {
            List<ObjectBean> objs = entry.getValue();
            for (ObjectBean obj : objs) {
                if (obj.getType() != NodeType.PORT) {
                    continue;
                }
                if (!selectPorts.containsKey(obj.getObjectId())) {
                    selectPorts.put(obj.getObjectId(), new ArrayList<Integer>());
                }
                selectPorts.get(obj.getObjectId()).add(obj.getObjectNo());
            }
        }
        
        Set<Long> selectIdSet = new HashSet<>();
        List<TristateMutableTreeNode> selectPortNodes = new ArrayList<TristateMutableTreeNode>();
        CheckBoxTree checkBoxTree = treeManager.getTree();
        TristateMutableTreeNode root = (TristateMutableTreeNode) checkBoxTree.getModel().getRoot();
        Enumeration en = root.breadthFirstEnumeration();
        // For ONU exit-service tasks, the saved NEs are expanded through batchExpandNeNode (false)
        // and the expand listener is added before the walk looks for their port nodes.
        if (SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
            Set<Long> neSetId = new HashSet<>();
            for (int selectNeId : neIdList) {
                neSetId.add(Long.parseLong(String.valueOf(selectNeId)));
            }
            treeManager.batchExpandNeNode(neSetId, false);
            treeManager.addTreeExpandListener();
        }
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            // NE ids are compared after narrowing node ids to int, and only valid nodes are
            // restored.
            if (node.getType() == NodeType.NET && SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE != this.taskNodeType) {
                if (neIdList.contains((int)node.getId()) && node.isValid()) {
                    selectIdSet.add(node.getId());
                }
            }
            //板卡下的端口
            if (node.getType() == NodeType.PORT && SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
                // The port node's ConfigBean id is used as the board id and its number as the port
                // number, matching the keys and values of selectPorts.
                ConfigBean configBean = (ConfigBean) node.getUserObject();
                long boardId = configBean.getId();
                int portNo = configBean.getNo();
                List<Integer> ports = selectPorts.get(boardId);
                if (ports != null && ports.contains(portNo)) {
                    selectPortNodes.add(node);
                }
            }
            //域
            if((node.getType() == NodeType.LOGICFIELD )){
               // Domain nodes are restored only for area tasks or when domain mode is active,
               // using the same arNeIds list.
               if((SelectObjNodeType.RESSTAT_AREA_TYPE == this.taskNodeType || selectDomainButton.isSelected())
                       && neIdList.contains((int)node.getId())){
                   selectIdSet.add(node.getId());
               } 
            }
        }
        // ONU exit-service tasks in NE mode restore port checks and then the reasons and time
        // range from arStatTaskExtendInfo; every other case checks the collected NE or domain ids.
        if (isSelectNeMode && this.taskNodeType == SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE) {
            treeManager.batchSelectObjs(selectPortNodes);
            if (SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
                byte[] bytes = task.arStatTaskExtendInfo;
                // A byte array that fails to decode gives null, and the reason and time controls
                // keep their current values.
                ResstatExtendInfoIceHolder iceHolder = changeToResstatExtendInfo(bytes);
                if (iceHolder != null) {
                    changeToOnuServiceOutBean(iceHolder.value.arExtendInfo);
                }
            }
        } else {
            treeManager.setSelectNodes(selectIdSet);
        }
    }
    
    /**
     * For example, [12, 100001] returns true, [12, 34] returns false, and an empty list returns
     * false.
     */
    private boolean isSelectNeMode(List<Integer> neIdList) {
        for(Integer neId : neIdList) {
            if(neId > 100000) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取选中端口按网元分组后的板卡端口列表
     * @return {@code Map<Integer, List<ObjectToPort>>} 网元ID到所选板卡端口的映射
     */
    public Map<Integer, List<ObjectToPort>> getSelectedBoardToPortMap(SelectObjNodeType nodeType) {
        // Collects checked NET nodes, plus PORT nodes for the ONU exit-service type, and groups
        // them by net id; each entry takes the parent node's id and the node's own number. Nodes
        // whose ConfigBean id equals their net id add nothing. E.g. ports 2 and 3 under board 15
        // of NE 100005 give {100005=[(15,2), (15,3)]}.
        Map<Integer, List<ObjectToPort>> oNeObjectMap = new HashMap<>();
        List<NodeType> types = new ArrayList<NodeType>(Arrays.asList(NodeType.NET));
        if (SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == nodeType) {
            types.add(NodeType.PORT);
        }
        List<TristateTreeNode> selectNodes = new ArrayList<TristateTreeNode>();
        TreeUtil.getAllSelectedNode((TristateTreeNode)this.treeManager.getRoot(), types, selectNodes);
        for (TristateTreeNode treeNode : selectNodes) {
            ConfigBean configBean = (ConfigBean) treeNode.getUserObject();
            TristateTreeNode parent = (TristateTreeNode) treeNode.getParent();
            ObjectToPort objectToPort = new ObjectToPort();
            int neId = configBean.getNetId();
            objectToPort.setiObjectId((int) parent.getId());
            objectToPort.setiPortNo(configBean.getNo());
            if (neId != configBean.getId()) {
                if (oNeObjectMap.containsKey(neId)) {
                    oNeObjectMap.get(neId).add(objectToPort);
                } else {
                    List<ObjectToPort> vector = new ArrayList<ObjectToPort>();
                    vector.add(objectToPort);
                    oNeObjectMap.put(neId, vector);
                }
            }
        }
        return oNeObjectMap;
    }

    
    /**
     * Copies the bean into a fresh RPC_EXEC_ONU_EXIT_SERVICE and serializes it; any exception
     * gives null, which getExtendObject stores into arExtendInfo as is.
     */
    private byte[] objectToByte(OnuServiceOutBean obj) {
        UnmRpcReturnCODE stRetCode = new UnmRpcReturnCODE();
        ByteSeqHolder inParamsHolder = new ByteSeqHolder();
        SerializeTool tool = new SerializeTool();
        RPC_EXEC_ONU_EXIT_SERVICE ice = new RPC_EXEC_ONU_EXIT_SERVICE();
        ice.oNeObjectMap = new HashMap<>();
        changeOnuServiceOutBeanToIce(obj,ice);
        try {
            tool.save(inParamsHolder, stRetCode, ice, 0, 0);
        } catch (Exception e) {
            return null;
        }
        return inParamsHolder.value;
    }
    /**
     * Serializes the whole extend info for arStatTaskExtendInfo; any exception gives null.
     */
    private byte[] extendToByte(ResstatExtendInfoIce extendInfo){
			UnmRpcReturnCODE stRetCode = new UnmRpcReturnCODE();
			ByteSeqHolder inParamsHolder = new ByteSeqHolder();
			SerializeTool tool = new SerializeTool();
			try {
					tool.save(inParamsHolder, stRetCode, extendInfo, 0, 0);
			} catch (Exception e) {
				return null;
			}
			return inParamsHolder.value;	
    }
    /**
     * Copies the reason flags, the NE-to-port map and the time strings; the times stay as text and
     * are not parsed.
     */
    private void changeOnuServiceOutBeanToIce(OnuServiceOutBean bean,RPC_EXEC_ONU_EXIT_SERVICE ice){
       ice.bFiberBroken = bean.isbFiberBroken();
       ice.bPowerFailure = bean.isbPowerFailure();
       changeMapToIce(bean.getoNeObjectMap(), ice.oNeObjectMap);
       ice.strBeginTime = bean.getStrBeginTime();
       ice.strEndTime = bean.getStrEndTime();
    }
    /**
     * The reverse of extendToByte, using IIntPaddingHolder.VALUE for both paddings; exceptions are
     * swallowed and reported as null, which both setObjectBean and setExetendObject check.
     */
    private ResstatExtendInfoIceHolder changeToResstatExtendInfo(byte[] bytes){
				ByteSeqHolder inParamsHolder = new ByteSeqHolder(bytes);
				ResstatExtendInfoIceHolder iCEHolder = new ResstatExtendInfoIceHolder();
				ErrorCodeIceHolder errCodeHoder = new ErrorCodeIceHolder();
				SerializeTool tool = new SerializeTool();
				try {
					tool.load(inParamsHolder.value,errCodeHoder, iCEHolder, IIntPaddingHolder.VALUE,
							IIntPaddingHolder.VALUE);
							return iCEHolder;
				} catch (Exception e) {
				}
       			return null;
    }
    /**
     * Decodes the ONU exit-service bytes nested in the extend info and writes them into the alarm
     * boxes and date pickers; a decode failure returns before touching any control, while a date
     * parse failure is printed after the boxes are already set.
     */
    private void changeToOnuServiceOutBean(byte[] bytes){
				ByteSeqHolder inParamsHolder = new ByteSeqHolder(bytes);
				RPC_EXEC_ONU_EXIT_SERVICEHolder iCEHolder = new RPC_EXEC_ONU_EXIT_SERVICEHolder();
				ErrorCodeIceHolder errCodeHoder = new ErrorCodeIceHolder();
				SerializeTool tool = new SerializeTool();
				try {
					tool.load(inParamsHolder.value,errCodeHoder, iCEHolder, IIntPaddingHolder.VALUE,
							IIntPaddingHolder.VALUE);
							
				} catch (Exception e) {
					return;
				}
				this.bPowerFailure.setSelected(iCEHolder.value.bPowerFailure);
				this.bFiberBroken.setSelected(iCEHolder.value.bFiberBroken);
				// Saved times must follow this pattern; getExtendObject stores the pickers'
				// getText() values, so their display text has to match it for a round trip.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
						Date beginTime = sdf.parse(iCEHolder.value.strBeginTime);
				    Date endTime = sdf.parse(iCEHolder.value.strEndTime);
				    this.txtMinCreateTime.setDate(beginTime);
				    this.txtMaxCreateTime.setDate(endTime);
				} catch (ParseException ex) {
				    Exceptions.printStackTrace(ex);
				}
    }
    private void changeObjectToPortToIce(ObjectToPort bean,RPC_OBJECT_PORT ice){
       ice.iObjectId = bean.getiObjectId();
       ice.iPortNo = bean.getiPortNo();
    }
    /**
     * Turns each NE's list into an RPC_OBJECT_PORT array in list order under the same NE key; an
     * empty list becomes an empty array.
     */
    private void changeMapToIce(Map<Integer, List<ObjectToPort>> map,Map<Integer, RPC_OBJECT_PORT[]> ice){
	for (Map.Entry<Integer, List<ObjectToPort>> entry : map.entrySet()) {
	    List<ObjectToPort> list = entry.getValue();
	    RPC_OBJECT_PORT[] ports = new RPC_OBJECT_PORT[list.size()];
	    for (int i = 0; i < list.size(); i++) {
			RPC_OBJECT_PORT port = new RPC_OBJECT_PORT();
			changeObjectToPortToIce(list.get(i), port);
			ports[i] = port;
	    }
	    ice.put(entry.getKey(), ports);
	}
    }
    
    /**
     * Fills the FTP settings, export type, NE ids, ONU extras and profile fields in that order;
     * arStatTaskExtendInfo is serialized only after arExtendInfo is set so the bytes include it.
     */
    public Object getExtendObject() {
			RPC_EXEC_STAT_TASKHolder taskHolder = new RPC_EXEC_STAT_TASKHolder();
			taskHolder.value = new RPC_EXEC_STAT_TASK();
			//配置ftp
			List<FtpBean> ftpList = new LinkedList<FtpBean>();
			// A fresh FTP list is fetched here instead of the combo's copy; if the selected name
			// is not found, ftpInfoIce keeps its defaults.
			Lookup.getDefault().lookup(ITaskHelper.class).getFtp(ClientInfoFactory.create(0), ftpList);
			NameValue selectItem = (NameValue) ftpComboBox.getSelectedItem();
			FtpInfoIce ftpInfoIce = new FtpInfoIce();
			for (FtpBean ftpBean : ftpList) {
				String ftpName = selectItem.value;
				if (ftpName.equals(ftpBean.getFtpName())) {
						ftpInfoIce.strServer = ftpBean.getFtpIp();
						ftpInfoIce.iPort = ftpBean.getPort();
						ftpInfoIce.eFtpType = TaskAdapter.getFTPTypeIceByFtpType(ftpBean.getProtocolType());
						ftpInfoIce.strUserName = ftpBean.getUserName();
						ftpInfoIce.strPassword = ftpBean.getPassword();
						ftpInfoIce.strFtpName = ftpBean.getFtpName();
						// The same packed task id as the preview, so the directory sent matches
						// the previewed path.
						int taskId = TaskType.STATISTIC_EXPORT.ordinal() << 16 | StatisticEntityAdapter.chenageStatisticNodeTypeToIce(taskNodeType).ordinal();
						ftpInfoIce.strFTPDirPath = TaskUtil.getFileDirStr(ftpBean, taskId);
				}
			}
			taskHolder.value.stFtpInfo = ftpInfoIce;
			taskHolder.value.bExport = true;
      			ResstatExtendInfoIceHolder extendInfoHolder = new ResstatExtendInfoIceHolder();
      			extendInfoHolder.value = new ResstatExtendInfoIce();
			// XML is selected from the start, so the cast sees a NameValueExpand in normal use.
			NameValueExpand fielTypeItem = (NameValueExpand)fileTypeComboBox.getSelectedItem();
			extendInfoHolder.value.eExportType = (RPC_STAT_EXPORT_FORMAT)fielTypeItem.getEnumValue();
			
			TaskObjectBean taskObjectBean = null;
			// ONU exit-service tasks go through the override, which itself falls back to the base
			// collection in domain mode.
			if (taskNodeType == SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE) {
				taskObjectBean = getObjectBean();
			} else {
				taskObjectBean = super.getObjectBean();
			}
			// NE ids are the keys of the object map, e.g. {100005=[...], 100009=[...]} gives
			// arNeIds of those two ids in map iteration order.
			List<Integer> neIdList = new CopyOnWriteArrayList<Integer>();
			for (Map.Entry<Integer, List<ObjectBean>> entry : taskObjectBean.getObjectMap().entrySet()) {
					neIdList.add(entry.getKey());
			}
				
			taskHolder.value.arNeIds = ArrayUtils.toPrimitive(neIdList);
        	if(SelectObjNodeType.RESSTAT_ONUWAN_TYPE == this.taskNodeType){
					taskHolder.value.bLoadArObjectIds = true;
				}
				if(SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
						// Packs the checked board-port map, the reason boxes and the dates as
						// displayed into the nested bytes.
						Map<Integer, List<ObjectToPort>> oNeObjectMap = getSelectedBoardToPortMap(this.taskNodeType);
						OnuServiceOutBean onuServiceOutBean = new OnuServiceOutBean();
						onuServiceOutBean.setoNeObjectMap(oNeObjectMap);
						onuServiceOutBean.setbFiberBroken(bFiberBroken.isSelected());
						onuServiceOutBean.setbPowerFailure(bPowerFailure.isSelected());
						onuServiceOutBean.setStrBeginTime(txtMinCreateTime.getText());
						onuServiceOutBean.setStrEndTime(txtMaxCreateTime.getText());
		
						extendInfoHolder.value.arExtendInfo = objectToByte(onuServiceOutBean);
				}
				if(SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType){
							taskHolder.value.bLoadArObjectIds = true;
							// Maps each NE to the object ids of its entries; a port's object id is
							// its board's id, so a board appears once for every checked port on
							// it.
							Map<Integer, int[]> neToObjectIdsMap = new HashMap<>();
							for (Map.Entry<Integer, List<ObjectBean>> entry : taskObjectBean.getObjectMap().entrySet()) {
							    List<Integer> objectIdList = new ArrayList<>();
							    for (ObjectBean bean : entry.getValue()) {
									int objId = (int) bean.getObjectId();
									objectIdList.add(objId);
							    }
							    neToObjectIdsMap.put(entry.getKey(), ArrayUtils.toPrimitive(objectIdList));
							}
							taskHolder.value.neToObjectIdsMap = neToObjectIdsMap;
				}
				// 参数 ResstatExtendInfoIce
				taskHolder.value.arStatTaskExtendInfo = extendToByte(extendInfoHolder.value);
				// Without a profile the task is still returned, with an empty RPC_EXEC_STAT_BASE;
				// validateForEditMode reports a missing profile as an error.
				StatisticProfileBean profileBean = (StatisticProfileBean)profileComboBox.getSelectedItem();
				RPC_EXEC_STAT_BASE baseInfoIce = new RPC_EXEC_STAT_BASE();
				taskHolder.value.stExecStatBase = baseInfoIce;
				//模板为空
				if(profileBean == null) return taskHolder;
				baseInfoIce.iTemplateId = profileBean.getNo();
				baseInfoIce.eStatSubType = StatisticEntityAdapter.chenageProfileTypeToIce(profileBean.getType());
				baseInfoIce.eStatType = StatisticEntityAdapter.chenageStatisticNodeTypeToIce(profileBean.getNodeType());
				//statItems属性个数
				List<Integer> properties = profileBean.getPropertyNos();
				int index = 0;
				// Item numbers are copied in list order; the names below follow in the same order
				// before the extra names are appended.
				int[] arStatItems = new int[properties.size()];
				for (Integer propertyNo : properties) {
				    arStatItems[index++] = propertyNo;
				}
				baseInfoIce.arStatItems = arStatItems;
				//statItemsName属性个数
				String[] propertyNames = profileBean.getPropertyNames();
				// Count profiles append the name of property 90, plus 92 for switch-port tasks;
				// logic profiles append 91 then 90; e.g. a switch-port count profile named [a, b]
				// ends as [a, b, name(90), name(92)].
				List<String> propertyNameList = new ArrayList<String>();
				propertyNameList.addAll(Arrays.asList(propertyNames));
				//加入指标数量属性名
				if (profileBean.getType() == ProfileType.NUM_STATISTIC) {
				    String numName = StatisticUtils.getPropertyName(90);
				    propertyNameList.add(numName);
					if (SelectObjNodeType.RESSTAT_SWITCH_PORT == taskNodeType){
						String proName = StatisticUtils.getPropertyName(92);
				    	propertyNameList.add(proName);
					}
				} else if (profileBean.getType() == ProfileType.LOGIC_STATISTIC) {
				    String logicName = StatisticUtils.getPropertyName(91);
				    propertyNameList.add(logicName);
				    String numName = StatisticUtils.getPropertyName(90);
				    propertyNameList.add(numName);
				}
				baseInfoIce.arStatItemNames = propertyNameList.toArray(new String[propertyNameList.size()]);
	
        return taskHolder;
    }
    
    public void setExetendObject(TaskBean taskBean) {
        // Restores FTP, profile and file type from a saved task; a name or id with no matching
        // item leaves that combo unchanged.
        RPC_EXEC_STAT_TASK task = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
        //设置ftp
        String ftpName = task.stFtpInfo.strFtpName;
        for(int i=0;i<ftpComboBox.getItemCount();i++){
            NameValue nameValue = (NameValue) ftpComboBox.getItemAt(i);
            // The loop does not stop at a match, so with duplicate values the last matching item
            // wins.
            if(nameValue.value.equals(ftpName)){
                ftpComboBox.setSelectedItem(nameValue);
            }
        }
        int templateId = task.stExecStatBase.iTemplateId;
        for(int i=0;i<profileComboBox.getItemCount();i++){
            StatisticProfileBean profileBean = (StatisticProfileBean) profileComboBox.getItemAt(i);
            if(profileBean.getNo() == templateId){
                profileComboBox.setSelectedItem(profileBean);
            }
        }
        byte[] bytes = task.arStatTaskExtendInfo;
        ResstatExtendInfoIceHolder iceHolder = changeToResstatExtendInfo(bytes);
        // If the extend info does not decode, the file type keeps its current selection.
        if(iceHolder == null)
        	return;
        for(int j = 0;j<this.fileTypeComboBox.getItemCount();j++){
            NameValueExpand selectItem = (NameValueExpand) this.fileTypeComboBox.getItemAt(j);
            // Enum values are compared by identity.
            if(selectItem.getEnumValue() != null && selectItem.getEnumValue() == iceHolder.value.eExportType)
                this.fileTypeComboBox.setSelectedItem(selectItem);
        }        
    }
    
    @Override
    public boolean validateForEditMode() {
        // Checks run in order and stop at the first failure, each with its own message: base
        // validation, the ONU reason and time checks, then FTP, then profile.
        if (!super.validateForEditMode()) {
            return false;
        }
        if (SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
            if (!validateCheckBox()) {
                JOptionPane.showMessageDialog(this, bundle.getString("alarmValidateContent"), bundle.getString("alarmValidateTitle"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
            
            if (!validateTimePeriod()) {
                JOptionPane.showMessageDialog(this, bundle.getString("timeValidateContent"), bundle.getString("timeValidateTitle"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        
        NameValue nameValue = (NameValue) ftpComboBox.getSelectedItem();
        // An FTP item counts as missing when its display name or value is null or empty; the
        // extend tab is brought forward and the combo focused before the dialog appears.
        if (nameValue == null || MiscUtils.isNullOrEmpty(nameValue.name) || MiscUtils.isNullOrEmpty(nameValue.value)) {
            TaskUtil.selectComponent(extendPanel);
            ftpComboBox.requestFocusInWindow();
            JideOptionPaneFactory.createDetailsDialog(ResourceManager.getBundle(StatisticExtendComp.class).getString("ftpIsNull"));
            return false;
        }
        StatisticProfileBean profileBean = (StatisticProfileBean)profileComboBox.getSelectedItem();
        if (profileBean == null) {
            TaskUtil.selectComponent(extendPanel);
            profileComboBox.requestFocusInWindow();
            JideOptionPaneFactory.createDetailsDialog(ResourceManager.getBundle(StatisticExtendComp.class).getString("profileIsNull"));
            return false;
        }
        return true;
    }
    
    @Override
    public TaskObjectBean getObjectBean() {
        // Area tasks have no domain button and so always use the base collection; ONU exit-service
        // tasks in NE mode use the tree walk below.
        if (this.selectDomainButton != null && !this.selectDomainButton.isSelected() && this.taskNodeType == SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE) {
            return getObjectBeanForOnuExitService();
        } else {
            return super.getObjectBean();
        }
    }  
    
    /**
     * 退服任务需要按树上勾选的网元、板卡、端口等重新收集选中对象
     */
    private TaskObjectBean getObjectBeanForOnuExitService() {
        // The first pass collects checked NE ids, expands them through batchExpandNeNode (true)
        // and refreshes the tree state; the second pass enumerates again from the root after that
        // expansion and files each checked node.
        TaskObjectBean objectBean = new TaskObjectBean();
        objectBean.setAllObject(false);
        Map<Integer, List<ObjectBean>> objectMap = new ConcurrentHashMap<Integer, List<ObjectBean>>();
        objectBean.setObjectMap(objectMap);
        Map<Integer, List<ObjectBean>> extendObjectMap = new ConcurrentHashMap<Integer, List<ObjectBean>>();
        objectBean.setExtendObjectMap(extendObjectMap);
        Map<Integer, ObjectBean> parentMap = new ConcurrentHashMap<Integer, ObjectBean>();
        objectBean.setParentMap(parentMap);
        
        //遍历树
        CheckBoxTree checkBoxTree = treeManager.getTree();
        TristateMutableTreeNode root = (TristateMutableTreeNode) checkBoxTree.getModel().getRoot();
        Set<Long> neSetId = new HashSet<>();
        Enumeration<?> en = root.breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if (node.getType() == NodeType.NET && node.isChecked()) {
                neSetId.add(node.getId());
            }
        }
        this.treeManager.batchExpandNeNode(neSetId,true);
        this.treeManager.getTree().refreshTreeState();
        en = root.breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            boolean select = node.isChecked();
            if (node.getType() == NodeType.NET && node.isChecked()) {
                // objectMap groups by NE id (for NEs, their uniId narrowed to int), while
                // extendObjectMap and parentMap key on the owning object's id.
                ObjectBean neObjectBean = toObjectBean(node);
                MapUtils.putToMap((int)node.getUniId(), neObjectBean, objectMap);
                MapUtils.putToMap((int)neObjectBean.getObjectId(), neObjectBean, extendObjectMap);
                parentMap.put((int)neObjectBean.getObjectId(), neObjectBean);
            }
            // A checked board goes into objectMap under its NE and is its own parent entry.
            if(node.getType() == NodeType.BOARD && select){
                TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
                ObjectBean boardObjectBean = toObjectBean(node);
                MapUtils.putToMap((int)neNode.getId(), boardObjectBean, objectMap);
                MapUtils.putToMap((int)boardObjectBean.getObjectId(), boardObjectBean, extendObjectMap);
                parentMap.put((int)boardObjectBean.getObjectId(), boardObjectBean);
            }
            // A port is filed under its board: the board bean goes into parentMap and the port
            // bean into extendObjectMap under the board's object id.
            if (node.getType() == NodeType.PORT && select) {
                TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
                TristateMutableTreeNode boardNode = getNode(node, NodeType.BOARD);
                ObjectBean boardObjectBean = toObjectBean(boardNode);
                ObjectBean boardPortObjectBean = toObjectBean(node);
                MapUtils.putToMap((int)neNode.getId(), boardPortObjectBean, objectMap);
                MapUtils.putToMap((int)boardObjectBean.getObjectId(), boardPortObjectBean, extendObjectMap);
                parentMap.put((int)boardObjectBean.getObjectId(), boardObjectBean);
            }
            // ONT and ONT-port nodes follow the same pattern one level down, with the ONT as the
            // parent.
            if(node.getType() == NodeType.ONT && select){
                TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
                ObjectBean ontObjectBean = toObjectBean(node);
                MapUtils.putToMap((int)neNode.getId(), ontObjectBean, objectMap);
                MapUtils.putToMap((int)ontObjectBean.getObjectId(), ontObjectBean, extendObjectMap);
                parentMap.put((int)ontObjectBean.getObjectId(), ontObjectBean);
            }
            if (node.getType() == NodeType.ONT_PORT && select) {
                TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
                TristateMutableTreeNode ontNode = getNode(node, NodeType.ONT);
                ObjectBean ontObjectBean = toObjectBean(ontNode);
                ObjectBean ontPortObjectBean = toObjectBean(node);
                MapUtils.putToMap((int)neNode.getId(), ontPortObjectBean, objectMap);
                MapUtils.putToMap((int)ontObjectBean.getObjectId(), ontPortObjectBean, extendObjectMap);
                parentMap.put((int)ontObjectBean.getObjectId(), ontObjectBean);
            }
        }
        return objectBean;
    }
    
    /**
     * Builds the bean subtype for the node type, taking ids from ancestors found with getNode; the
     * node must sit below every ancestor type looked up, and any type other than NET, BOARD, PORT,
     * ONT or ONT_PORT gives null.
     */
    private ObjectBean toObjectBean(TristateMutableTreeNode node) {
        if(node.getType() == NodeType.NET){
            TristateMutableTreeNode neNode = node;
            ObjectBean neObjectBean = new ObjectBean();
            neObjectBean.setObjectId(neNode.getId());
            neObjectBean.setObjectName(neNode.toString());
            neObjectBean.setType(node.getType());
            neObjectBean.setNeId(neNode.getId());
            return neObjectBean;
        }else if(node.getType() == NodeType.BOARD){
            TristateMutableTreeNode boardNode = node;
            TristateMutableTreeNode neNode = getNode(boardNode, NodeType.NET);
            BoardObjectBean boardObjectBean = new BoardObjectBean();
            boardObjectBean.setObjectId(boardNode.getId());
            boardObjectBean.setObjectNo(boardNode.getNo());
            boardObjectBean.setObjectName(boardNode.toString());
            boardObjectBean.setType(node.getType());
            boardObjectBean.setNeId(neNode.getId());
            return boardObjectBean;
        }else if(node.getType() == NodeType.PORT){
            TristateMutableTreeNode portNode = node;
            TristateMutableTreeNode neNode = getNode(portNode, NodeType.NET);
            TristateMutableTreeNode boardNode = getNode(portNode, NodeType.BOARD);
            BoardPortObjectBean boardPortObjectBean = new BoardPortObjectBean();
            // 当前板卡ID
            boardPortObjectBean.setObjectId(boardNode.getId());
            // 板卡号
            boardPortObjectBean.setBoardNo(boardNode.getNo());
            // 当前端口号
            boardPortObjectBean.setObjectNo(portNode.getNo());
            boardPortObjectBean.setObjectName(portNode.toString());
            boardPortObjectBean.setType(node.getType());
            boardPortObjectBean.setNeId(neNode.getId());
            return boardPortObjectBean;
        }else if(node.getType() == NodeType.ONT){
            TristateMutableTreeNode ontNode = node;
            TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
            TristateMutableTreeNode boardNode = getNode(ontNode, NodeType.BOARD);
            TristateMutableTreeNode portNode = getNode(ontNode, NodeType.PORT);
            OntObjectBean ontObjectBean = new OntObjectBean();
            ontObjectBean.setObjectId(node.getId());
            ontObjectBean.setBoardId((int)boardNode.getId());
            ontObjectBean.setBoardNo(boardNode.getNo());
            ontObjectBean.setPortNo(portNode.getNo());
            ontObjectBean.setObjectNo(ontNode.getNo());
            ontObjectBean.setObjectName(ontNode.toString());
            ontObjectBean.setType(node.getType());
            ontObjectBean.setNeId(neNode.getId());
            return ontObjectBean;
        }else if(node.getType() == NodeType.ONT_PORT){
            TristateMutableTreeNode ontPortNode = node;
            TristateMutableTreeNode neNode = getNode(node, NodeType.NET);
            TristateMutableTreeNode boardNode = getNode(ontPortNode, NodeType.BOARD);
            TristateMutableTreeNode portNode = getNode(ontPortNode, NodeType.PORT);
            TristateMutableTreeNode ontNode = getNode(ontPortNode, NodeType.ONT);
            OntPortObjectBean ontPortObjectBean = new OntPortObjectBean();
            // As with ports, the object id is the parent's: an ONT port stores its ONT's id here
            // and its own number as the object number.
            ontPortObjectBean.setObjectId(ontNode.getId());
            ontPortObjectBean.setBoardId((int)boardNode.getId());
            ontPortObjectBean.setBoardNo(boardNode.getNo());
            ontPortObjectBean.setPortNo(portNode.getNo());
            ontPortObjectBean.setOnuId((int)ontNode.getId());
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
     * Returns the nearest proper ancestor of the given type, never the node itself; null input or
     * no such ancestor gives null.
     */
    private TristateMutableTreeNode getNode(TristateMutableTreeNode node,
            NodeType nodeType) {
        if(node == null) {
            return null;
        }
        TristateMutableTreeNode parent = (TristateMutableTreeNode) node.getParent();
        while(parent != null){
            if(parent.getType() == nodeType) {
                return parent;
            }
            parent = (TristateMutableTreeNode)parent.getParent();
        }
        return null;
    }
    
    private boolean validateCheckBox() {
        // Valid when at least one alarm reason is checked.
        if (!bPowerFailure.isSelected() && !bFiberBroken.isSelected()) {
            return false;
        }
        return true;
    }
    /**
     * 时间段最大支持为1年
     */
    public boolean validateTimePeriod() {
        // A negative period means the end comes before the start; a year is 365L*24*60*60*1000 =
        // 31,536,000,000 ms, computed in long because it exceeds the int range, so a 366-day span
        // fails.
        long period = txtMaxCreateTime.getDate().getTime() - txtMinCreateTime.getDate().getTime();
        long year = 365L * 24 * 60 * 60 * 1000;
        if (period > year || period < 0) {
            return false;
        }
        return true;
    }

    /**
     * 按勾选状态选中或取消树上的OLT网元
     * @param isChecked
     */
    private void actionSelectOltCheckBox(boolean isChecked, boolean isNeTypeChecked) {
        // Walks every node breadth first and sets the status of OLT NEs, where OLT means isOlt
        // holds and the type is neither isSnmOlt nor isEDFA.
        CheckBoxTree tree = treeManager.getCheckBoxTree();
        if (tree.getModel().getRoot() != null && tree.getModel().getRoot() instanceof TristateMutableTreeNode) {
            Enumeration enumeration = ((TristateMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration();
            while (enumeration.hasMoreElements()) {
                Object obj = enumeration.nextElement();
                if (obj == null || !(obj instanceof TristateMutableTreeNode)) {
                    continue;
                }
                TristateMutableTreeNode node = (TristateMutableTreeNode)obj;
                // On uncheck with the NE-type box active, NEs whose type is in neTypesFilter stay
                // checked so that box's selection survives.
                if (node.getType() == NodeType.NET && isOlt(node.getTypeDetail()) && !isSnmOlt(node.getTypeDetail()) && !isEDFA(node.getTypeDetail())
                        && !(isChecked == false && isNeTypeChecked && neTypesFilter != null && neTypesFilter.contains(node.getTypeDetail()))) {
                    tree.setStatus(node, isChecked);
                }
            }
        }
        // updateUI redraws the tree after the bulk status changes.
        tree.updateUI();
    }
    
    /**
     * 按勾选状态选中或取消树上的非OLT网元
     * @param isChecked
     */
    private void actionselectNonOltCheckBox(boolean isChecked, boolean isNeTypeChecked) {
        CheckBoxTree tree = treeManager.getCheckBoxTree();
        if (tree.getModel().getRoot() != null && tree.getModel().getRoot() instanceof TristateMutableTreeNode) {
            Enumeration enumeration = ((TristateMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration();
            while (enumeration.hasMoreElements()) {
                Object obj = enumeration.nextElement();
                if (obj == null || !(obj instanceof TristateMutableTreeNode)) {
                    continue;
                }
                TristateMutableTreeNode node = (TristateMutableTreeNode)obj;
                // Non-OLT is the exact complement of the OLT test, so the two boxes together cover
                // every NE.
                if (node.getType() == NodeType.NET && (isOlt(node.getTypeDetail()) == false || isSnmOlt(node.getTypeDetail()) ||isEDFA(node.getTypeDetail()))
                        && !(isChecked == false && isNeTypeChecked && neTypesFilter != null && neTypesFilter.contains(node.getTypeDetail()))) {
                    tree.setStatus(node, isChecked);
                }
            }
        }
        tree.updateUI();
    }
    
    /**
     * Any type not in mduNeTypes counts as OLT, e.g. 107 gives false and 101 gives true.
     */
    private boolean isOlt(int neType){
        List<Integer> mduNeTypes = Arrays.asList(107, 108, 110, 111, 112, 115, 118, 219, 222, 300, 252);
        return !mduNeTypes.contains(neType);
    }
   private boolean isSnmOlt(int neType) {
       	return cmStaticDataProvider.getNeRealType(neType)==6;
   }
   private boolean isEDFA(int neType){
       return cmStaticDataProvider.isBAEDFASeries(neType);
   }
   
   private void actionSelectOltTypeCheckBox(boolean isChecked, boolean isOltChecked, boolean isNonOltChecked) {
       this.neTypesFilter = this.selectNeTypeDialog.getNeTypes();
       CheckBoxTree tree = treeManager.getCheckBoxTree();
       if (tree.getModel().getRoot() != null && tree.getModel().getRoot() instanceof TristateMutableTreeNode) {
           Enumeration enumeration = ((TristateMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration();
           while (enumeration.hasMoreElements()) {
               Object obj = enumeration.nextElement();
               if (obj == null || !(obj instanceof TristateMutableTreeNode)) {
                   continue;
               }
               TristateMutableTreeNode node = (TristateMutableTreeNode)obj;
               if (node.getType() != NodeType.NET) {
                   continue;
               }
               // For NEs of a filtered type, an uncheck skips those still covered by a checked OLT
               // or non-OLT box, NEs already in the target state are skipped, and the rest are
               // toggled. ONU exit-service trees select the whole subtree and update the parents;
               // other trees set the node and check it through checkNode.
               if (neTypesFilter.contains(node.getTypeDetail())) {
                   if ((!isChecked && isOltChecked && isOlt(node.getTypeDetail())) || (!isChecked && isNonOltChecked && !isOlt(node.getTypeDetail()))) {
                       continue;
                   } else if (node.getStatus().equals(NodeStatus.ALL) && isChecked) {
                       continue;
                   } else if (node.getStatus().equals(NodeStatus.NONE) && !isChecked) {
                       continue;
                   } else {
                       if (SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == this.taskNodeType) {
                           ConfigTreeUtil.selectAllNode(node, isChecked);
                           node.updateParent();
                       } else {
                           tree.setStatus(node, isChecked);
                           this.treeManager.getCheckBoxTree().checkNode(node, isChecked, isChecked);
                       }
                   }
               } else {
                   // An NE outside the filter is cleared along with its subtree when it is
                   // checked, select-all is off, no checked OLT or non-OLT box covers it, and it
                   // is not in NONE state or the type box is being checked.
                   if (node.isChecked() && !this.selectAllNeCheckBox.isSelected()
                           && !((isNonOltChecked && (!isOlt(node.getTypeDetail()) || isSnmOlt(node.getTypeDetail()) || isEDFA(node.getTypeDetail()))) || (isOltChecked && isOlt(node.getTypeDetail())))
                           && (!node.getStatus().equals(NodeStatus.NONE) || isChecked)) {
                       ConfigTreeUtil.selectAllNode(node, false);
                       node.updateParent();
                   }
               }
           }
       }
       tree.updateUI();
   }

    
}
