/*
 * A Swing tree whose nodes carry checkboxes, toggled by clicking the box or through a right-click
 * popup menu, with optional items that check or uncheck all descendants or only the direct
 * children of a node. Each change follows one pattern: every registered INodeSelectListener may
 * veto a node through nodeSelectValidate, setStateToNode pushes the state down the node's subtree
 * and up through its ancestors, and then every listener hears of it through nodeSelect. Mouse
 * input reaches a listener placed ahead of the tree's own mouse listeners. Press and release
 * record in pressedInCheckBox whether the pointer is on a checkbox, and the click handler uses
 * that flag, flips the state and clears it.
 */
package com.welmerex.statistics.components;

import com.welmerex.component.select.INodeSelectListener;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.checkboxtree.CheckBoxTree;
import com.welmerex.component.tree.checkboxtree.TristateTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

/**
 * 可多选,带复选框的树。 <br/>
 * 在树的右键菜单中有对于逻辑操作的几项：
 * <br>1、全选孩子节点(执行深度遍历，目前没有使用广度优先遍历。理论上两种都是可以的。)
 * <br>2、去选孩子节点
 * <br>3、选择或去选直接孩子节点
 *
 */
public class CheckBoxLogicalTree extends CheckBoxTree implements ActionListener{
    /**
     * The menu and its six items are filled in once by addPopupMenu; the select and unselect items
     * come from the parent class, and the four child items are created here with this tree as
     * their action listener.
     */
    private JPopupMenu popMenu;
    private JMenuItem selectItem;
    private JMenuItem unSelectItem;
    private JMenuItem selectChildItem;
    private JMenuItem unSelectChildItem;
    private JMenuItem selectOneChildItem;
    private JMenuItem unSelectOneChildItem;
    /**
     * Only the four-argument constructor sets this; with the other constructor it stays false, so
     * right-clicks select the node but never show the menu.
     */
    private boolean withPopupMenu;
    /**
     * Set on press or release over a checkbox and cleared after each left or right click, so a
     * click toggles a box only when the press that started it was also on a box.
     */
    private boolean pressedInCheckBox;
    /**
     * When true, the four child items are offered in the menu for non-leaf nodes.
     */
    protected boolean isLogic;
    
    /**
     * Supplies the labels of the four child menu items by key.
     */
    private ResourceBundle localBundle = NbBundle.getBundle(CheckBoxLogicalTree.class);
    
    /**
     * @param treeModel ：TreeModel。
     * @param isDigIn ：用户选择的时候，是否可以挖到树的最底层。
     * @param isLogic ：是否需要在右键菜单中有对于逻辑操作的几项(全选孩子节点，去选孩子节点，选择孩子节点中的一项)。
     */
    public CheckBoxLogicalTree(TreeModel treeModel, boolean isDigIn, boolean isLogic){
        super(treeModel);
        digIn = isDigIn;
        // isLogic must be assigned before addPopupMenu runs, because that method reads it to
        // decide whether the child items go into the menu.
        this.isLogic = isLogic;
        addCheckingListener();
        addPopupMenu();
    }
    
    /**
     * 设计用于使用在分级菜单。
     * @param treeNode ：TreeNode 
     * @param isDigIn ：boolean
     * @param withPopupMenu ：boolean，是否显示右键菜单
     * @param isLogic ：boolean
     */
    public CheckBoxLogicalTree(TreeNode treeNode, boolean isDigIn, boolean withPopupMenu, boolean isLogic){
        this(new DefaultTreeModel(treeNode), isDigIn, isLogic);
        // This is assigned after the delegated constructor has finished; it is read only when
        // mouse events arrive, so the late assignment is enough.
        this.withPopupMenu = withPopupMenu;
    }
    
    // 添加右键菜单
    private void addPopupMenu(){
        
        popMenu = getPopMenu();
        
        selectChildItem = getSelectChildItem();
        unSelectChildItem = getUnSelectChildItem();
        selectOneChildItem = getSelectOneChildItem();
        unSelectOneChildItem = getUnSelectOneChildItem();
        selectItem = getSelectItem();
        unSelectItem = getUnSelectItem();
        
        // These first contents do not last: the right-click handlers call removeAll and refill the
        // menu for the clicked or selected nodes before showing it.
        if(isLogic){
            popMenu.add(selectChildItem);
            popMenu.add(unSelectChildItem);        
            popMenu.add(selectOneChildItem);
            popMenu.add(unSelectOneChildItem);
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        // The event source tells which menu item fired. Select and unselect act on every selected
        // path, while the four child items act only on the path returned by getSelectionPath.
        List<INodeSelectListener> nodeSelectListeners = getTreeSelectListeners();
        
        if( e.getSource() == selectItem ){
            // With nothing selected the count is 0, so the array from getSelectionPaths is never
            // indexed; a node vetoed by any listener is skipped and the remaining nodes are still
            // checked.
            int selectCount = getSelectionCount();
            TreePath[] treePaths = getSelectionPaths();
            nodes:
            for (int i = 0; i < selectCount; i++) {
                TristateTreeNode node = (TristateTreeNode) treePaths[i].getLastPathComponent();
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    boolean isValidate = nodeSelectListener.nodeSelectValidate(node, true);
                    if(!isValidate){
                        continue nodes;
                    }
                }
                // The node and its subtree take the new state before the listeners are notified,
                // so nodeSelect sees the state already applied.
                setStateToNode(node, true);
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    nodeSelectListener.nodeSelect(node, true);
                }
            }            
        } else if( e.getSource() == unSelectItem ){
            int selectCount = getSelectionCount();
            TreePath[] treePaths = getSelectionPaths();
            for (int i = 0; i < selectCount; i++) {
                TristateTreeNode node = (TristateTreeNode) treePaths[i].getLastPathComponent();
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    boolean isValidate = nodeSelectListener.nodeSelectValidate(node, false);
                    if(!isValidate){                        
                        // In contrast to select, one rejected node stops the whole unselect
                        // action, and nodes later in the selection stay unchanged; the tree still
                        // shows the nodes already unselected.
                        updateTree();
                        return;
                    }
                }
                setStateToNode(node, false);
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    nodeSelectListener.nodeSelect(node, false);
                }
            }            
        } else if( e.getSource() == selectChildItem ){
            // Only the first selected path is used, even when several nodes are selected.
            TreePath treePath = getSelectionPath();
            TristateTreeNode node = (TristateTreeNode)treePath.getLastPathComponent();
            setSelectALLItem(node, true); // 深度遍历
        } else if( e.getSource() == unSelectChildItem ){
            TreePath treePath = getSelectionPath();
            TristateTreeNode node = (TristateTreeNode)treePath.getLastPathComponent();
            setSelectALLItem(node, false); // 深度遍历
        } else if( e.getSource() == selectOneChildItem ){
            TreePath treePath = getSelectionPath();
            TristateTreeNode node = (TristateTreeNode)treePath.getLastPathComponent();
            // Each direct child changes together with its whole subtree, but only the direct
            // children are put to the listeners.
            setSelectChildItem(node, true);
        } else if( e.getSource() == unSelectOneChildItem ){
            TreePath treePath = getSelectionPath();
            TristateTreeNode node = (TristateTreeNode)treePath.getLastPathComponent();
            setSelectChildItem(node, false);
        }
        updateTree();
    }
    
    // 深度遍历
    private void setSelectALLItem(TristateTreeNode node, boolean isSelect){
        // The walk is depth first and recurses into each accepted child before notifying the
        // listeners about it, and the node passed in is never validated or notified itself.
        // Example: for A with child B, and B with child C, a call on A validates B, recurses into
        // B to validate, set and notify C, then notifies B.
        List<INodeSelectListener> nodeSelectListeners = getTreeSelectListeners(); 
        if(!node.isLeaf()){
            // Each node's state follows from its children's, set below one by one after the
            // listeners accept them, so a rejected child keeps its subtree as it was.
            int childCount = node.getChildCount();            
            children:
            for (int i = 0; i < childCount; i++) {
                TristateTreeNode childNode = (TristateTreeNode)node.getChildAt(i);
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    boolean isValidate = nodeSelectListener.nodeSelectValidate(childNode, isSelect);
                    if(!isValidate){
                        continue children;
                    }
                }
                // Only childless nodes are set directly; setStateToNode also updates a leaf's
                // ancestors, so non-leaf children take their state from the leaves beneath them.
                if(childNode.getChildCount() == 0){
                    setStateToNode(childNode, isSelect);
                }
                if(!childNode.isLeaf()){
                    setSelectALLItem(childNode, isSelect);
                }
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    nodeSelectListener.nodeSelect(childNode, isSelect);
                }
            }
        }
    }
    
    private void setSelectChildItem(TristateTreeNode node, boolean isSelect){
        // Listeners are asked only about the direct children. Example: for A whose child B has
        // children C and D, B is validated, setStateToNode(B) sets C and D and refreshes B, and
        // only B is notified.
        List<INodeSelectListener> nodeSelectListeners = getTreeSelectListeners();  
        if(!node.isLeaf()){
            int childCount = node.getChildCount();            
            children:
            for (int i = 0; i < childCount; i++) {
                TristateTreeNode childNode = (TristateTreeNode)node.getChildAt(i);
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    boolean isValidate = nodeSelectListener.nodeSelectValidate(childNode, isSelect);
                    if(!isValidate){
                        continue children;
                    }
                }
                setStateToNode(childNode, isSelect);
                for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                    nodeSelectListener.nodeSelect(childNode, isSelect);
                }
            }
        }
    }

    /**
     * 更改属于node的子树中的所有几点的选中状态和node本身，使他们有相同的选中状态。
     * 方法实现：用两个stack遍历树，然后反向修改节点的CheckBoxState。
     *
     * @param node TristateTreeNode
     * @param status boolean
     */
    public void setStateToNode(TristateTreeNode node, boolean status) {
        // temp drives an iterative depth-first walk, and nodeAndChildren records each node after
        // its parent, so popping it later returns every child before its parent. Example: for A
        // with children B and C, where B has child D, the record from bottom to top is A, C, B, D,
        // and it is popped as D, B, C, A.
        Stack<TristateTreeNode> nodeAndChildren = new Stack(),
                temp = new Stack();
        /*
         * 先把node和它的所有子孙节点压入栈
         */
        temp.push(node);

        while (!temp.isEmpty()) {
            TristateTreeNode current = temp.pop();
            nodeAndChildren.push(current);

            if (!current.isLeaf()) {
                /*
                 * 如果当前节点有子节点，则把它的子节点压入栈中
                 */
                int count = current.getChildCount();
                for (int i = 0; i < count; i++) {
                    temp.push((TristateTreeNode)current.getChildAt(i));
                }
            }
        }

        /*
         * 修改所有子孙的状态
         */
        while (!nodeAndChildren.isEmpty()) {
            // Childless nodes take the status directly, and each other node recomputes its state
            // from children that were already popped. Afterwards updateParent carries the result
            // up to the ancestors above the subtree.
            TristateTreeNode current = nodeAndChildren.pop();
            if (current.isLeaf() || current.getChildCount() == 0) {
                current.setChecked(status);
            } else {
                current.refreshState();
            }
        }

        /*
         * 更新child及child的所有parent
         */
        node.updateParent();
    }

    /**
     * 必须所有的事件都走这个CheckingListener，所以在构造的时候进行了调换顺序的动作，
     * 可以看出 listeners 中默认含有BasicTreeUI.MouseHandler。
     * 这是就需要删除、追加listeners。
     *
     */
    protected void addCheckingListener() {
        /**
         * 如果在checkbox上有单击事件就进行check或uncheck
         */
        MouseListener listener = new MouseAdapter() {
        	
        	//在复选框上按下时保持原有的选中路径，右键时显示菜单
        	private void selectNode(MouseEvent e){
                // The path under the pointer is taken as the selection was before the event,
                // because this listener runs before the tree's default handler. When the press is
                // on a node that has a box, the current selection is saved and put back in a task
                // queued on the event thread. That undoes the reselection the default handler
                // makes on the same event, so clicking a box keeps the current selection.
                if (!e.isPopupTrigger()){
                    TreePath path = getPathForLocation(e.getX(), e.getY()) ;
                    if (path!=null ){
                        //这里用了两次多余
                        if( path!=null && clicksInCheckBox(e, path)){
                                pressedInCheckBox = true;
                        }        
                        boolean clicksInCheckBox = clicksInCheckBox(e, path);
                        if (pressedInCheckBox && clicksInCheckBox){
                            TreePath[] selectPaths = CheckBoxLogicalTree.this.getSelectionModel().getSelectionPaths();
                            TristateTreeNode Tnode = (TristateTreeNode)path.getLastPathComponent();
                            boolean hasBox = Tnode.isHasCheckBox();
                            if (!hasBox )
                                return;
                            if (selectPaths != null) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        CheckBoxLogicalTree.this.getSelectionModel().setSelectionPaths(selectPaths);
                                    }
                                });
                            }
                        }
                    }
                    // Events that are not popup triggers end here, and the code below runs only
                    // for popup triggers. Press and release both come through this method, so the
                    // menu opens on whichever of the two the platform reports as the trigger.
                    return ;
                }       

                TreePath path = getPathForLocation(e.getX(), e.getY());
                if (path != null) {
                    if (path != null && clicksInCheckBox(e, path)) {
                        pressedInCheckBox = true;
                    }
                }    

                path = getPathForLocation(e.getX(), e.getY());
                if(path == null ) return;
                // If the clicked node is not already selected, the selection becomes that one path
                // and the menu is built from that node alone; otherwise the menu is built for the
                // whole selection.
                if(e.getButton()== MouseEvent.BUTTON3){
                    boolean isContain = false;
                    TreePath[] paths = getSelectionPaths();
                    if (paths != null) {
                        for (TreePath treePath : paths) {
                            if(treePath.equals(path)) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if(!isContain) {
                        setSelectionPath(path);
                        if(withPopupMenu){
                            initPopMenuItem(path, e);
                        }
                    }else {                        
                        if(withPopupMenu){
                            // Which items are shown depends on how many selected nodes are
                            // checked. Example: with three selected and one checked, both select
                            // and unselect are shown; with none checked only select is shown, and
                            // with all three checked only unselect.
                            int selectNumber = 0;
                            TreePath[] treePaths = getSelectionPaths();
                            for (TreePath treePath :treePaths) {
                                TristateMutableTreeNode lastNode = (TristateMutableTreeNode)treePath.getLastPathComponent();
                                if(lastNode.isChecked()){
                                    selectNumber++;
                                }
                            }
                            popMenu.removeAll();
                            if(selectNumber == 0){
                                popMenu.add(selectItem);
                            } else if (selectNumber == treePaths.length){
                                popMenu.add(unSelectItem);
                            } else {
                                popMenu.add(selectItem);
                                popMenu.add(unSelectItem);
                            }
                            // Adding an item that is already in the menu moves it instead of
                            // duplicating it, so the four child items appear once however many
                            // non-leaf nodes are selected.
                            for (TreePath treePath :treePaths) {
                                TristateMutableTreeNode lastNode = (TristateMutableTreeNode)treePath.getLastPathComponent();
                                if(!lastNode.isLeaf() && isLogic ){
                                    getPopMenu().add(selectChildItem);
                                    getPopMenu().add(unSelectChildItem);
                                    getPopMenu().add(selectOneChildItem);
                                    getPopMenu().add(unSelectOneChildItem);
                                }                                
                            }
                            popMenu.show(CheckBoxLogicalTree.this, e.getX(), e.getY());
                        }
                    }
                }

                // The same selection restore as above, applied to popup-trigger events that land
                // on a checkbox.
                boolean clicksInCheckBox = clicksInCheckBox(e, path);        
                TreePath[] selectPaths = CheckBoxLogicalTree.this.getSelectionModel().getSelectionPaths();
                if (pressedInCheckBox && clicksInCheckBox) {
                    TristateTreeNode Tnode = (TristateTreeNode)path.getLastPathComponent();
                    boolean hasBox = Tnode.isHasCheckBox();
                    if (!hasBox )
                        return;
                    if (selectPaths != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                CheckBoxLogicalTree.this.getSelectionModel().setSelectionPaths(selectPaths);
                            }
                        });
                    }
                }   
        	}

            // Press and release both go through selectNode, so the checkbox flag and the menu work
            // whichever of the two the platform treats as the popup trigger.
            public void mousePressed(MouseEvent e) {
                selectNode(e);
            }

            public void mouseClicked(MouseEvent e) {
                handleMouseClickEvent(e) ;
            }

            public void mouseReleased(MouseEvent e) {
                selectNode(e);
            }
        };
        
        /**
         * 这里合从父类中直接获取listener，可能这里是追加的位置
         */
        MouseListener[] listeners = getMouseListeners();
        // The existing listeners, including the UI's own mouse handler, are removed and added back
        // after the new one. AWT calls listeners in the order they were added, so this one sees
        // each event first and can save the selection before the default handler changes it.
        if (listeners != null) {
            for (MouseListener l : listeners) {
                removeMouseListener(l);
            }
            //调换顺序
            addMouseListener(listener);
            for (MouseListener l : listeners) {
                addMouseListener(l);
            }
        }

    }

    /**
     * 这里屏蔽默认的MouseListener的处理
     */
    private void handleMouseClickEvent(MouseEvent e) {
        // A click changes state only if the press also landed in the box. When the clicked node is
        // part of the selection, every selected node is set to the opposite of the clicked node's
        // current state, not to the opposite of its own, and vetoed nodes are skipped. Example:
        // clicking an unchecked box while a checked node is also selected checks both. Otherwise
        // only the clicked node changes, and a single veto cancels the change.
        if( SwingUtilities.isLeftMouseButton(e) || SwingUtilities.isRightMouseButton(e)  ){
            TreePath path = getPathForLocation(e.getX(), e.getY());
            if (path == null){
                this.pressedInCheckBox = false ;
                return ;
            }            
            boolean clicksInCheckBox = clicksInCheckBox(e, path);        
            if (this.pressedInCheckBox && clicksInCheckBox) {
                TristateTreeNode Tnode = (TristateTreeNode)path.getLastPathComponent();
                boolean hasBox = Tnode.isHasCheckBox();
                if (!hasBox ){
                    // A toggle click count of 100 keeps rapid clicks on a box from also expanding
                    // or collapsing the node; clicks off the box restore the normal double click
                    // below.
                    this.setToggleClickCount(100);
                    return ;
                }
                
                boolean isSelect = Tnode.isChecked();
                List<INodeSelectListener> nodeSelectListeners = getTreeSelectListeners(); 
                if(getSelectionModel().isPathSelected(path)){
                    TreePath[] selectPaths = getSelectionModel().getSelectionPaths();
                    selected:
                    for (TreePath selectPath : selectPaths) {                        
                        TristateTreeNode n = (TristateTreeNode) selectPath.getLastPathComponent();
                        for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                            boolean isValidate = nodeSelectListener.nodeSelectValidate(n, !isSelect);
                            if(!isValidate){
                                continue selected;
                            }
                        }
                        setStateToNode(n, !isSelect);
                        for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                            nodeSelectListener.nodeSelect(n, !isSelect);
                        }
                    }
                } else {
                    for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                        boolean isValidate = nodeSelectListener.nodeSelectValidate(Tnode, !isSelect);
                        if(!isValidate){
                            return;
                        }                                
                    }
                    setStateToNode(Tnode, !isSelect);
                    for (INodeSelectListener nodeSelectListener : nodeSelectListeners) {
                        nodeSelectListener.nodeSelect(Tnode, !isSelect);
                    }
                }
                
                repaint();
                this.setToggleClickCount(100);
            } else {
                this.setToggleClickCount(2);
            }            
            // The flag is cleared so that the next click needs its own press inside a box.
            pressedInCheckBox = false;
            
        }
        
    }    
    
    /**
     * For a single node only the item that changes its state is offered: unselect if it is
     * checked, select if it is not.
     */
    private void initPopMenuItem(TreePath treePath, MouseEvent e){
        if(treePath.getLastPathComponent() instanceof TristateMutableTreeNode){
            TristateMutableTreeNode lastNode = (TristateMutableTreeNode)treePath.getLastPathComponent();            
            popMenu.removeAll();
            if(lastNode.isChecked()){
                popMenu.add(unSelectItem);
            } else {
                popMenu.add(selectItem);
            }            
            if(!lastNode.isLeaf() && isLogic ){
                getPopMenu().add(selectChildItem);
                getPopMenu().add(unSelectChildItem);
                getPopMenu().add(selectOneChildItem);
                getPopMenu().add(unSelectOneChildItem);
            }
        }
        popMenu.show(this, e.getX(), e.getY());
    }
    
    /**
     * 在EDT中刷新树的界面。
     */
    protected final void updateTree() {
        // updateUI reinstalls the tree's UI delegate, which lays the rows out again and redraws
        // the changed checkboxes. Swing needs this on the event dispatch thread, so calls made
        // from other threads are queued there.
        if (SwingUtilities.isEventDispatchThread()) {
            updateUI();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateUI();
                }
            });
        }
    }

    public boolean isPressedInCheckBox(){
        return this.pressedInCheckBox ;
    }    
    
    //重置右键菜单，目的是让popMenu属于这个类，而不是父类。
    public JPopupMenu getPopMenu(){
        // Each call stores the menu returned by the parent into this class's field, so the field
        // and the returned value are the same object.
        popMenu = super.getPopMenu();
        return popMenu;
    }
    
    public JMenuItem getSelectItem(){
        // actionPerformed matches the event source against this field by identity, so the field
        // has to hold the very item that is placed in the menu.
        selectItem = super.getSelectItem();
        return selectItem;
    }
    
    public JMenuItem getUnSelectItem(){
        unSelectItem = super.getUnSelectItem();
        return unSelectItem;
    }
    
    private JMenuItem getSelectChildItem(){
        // Each call creates a new item and registers this tree as its listener; only addPopupMenu
        // calls it, once per tree.
        selectChildItem = new JMenuItem(localBundle.getString("selectChildAll"));
        selectChildItem.addActionListener(this);
        return selectChildItem;
    }
    
    private JMenuItem getUnSelectChildItem(){
        unSelectChildItem = new JMenuItem(localBundle.getString("unSelectChildAll"));
        unSelectChildItem.addActionListener(this);
        return unSelectChildItem;
    }
    
    private JMenuItem getSelectOneChildItem(){
        selectOneChildItem = new JMenuItem(localBundle.getString("selectOneChildAll"));
        selectOneChildItem.addActionListener(this);
        return selectOneChildItem;
    }
    
    private JMenuItem getUnSelectOneChildItem(){
        unSelectOneChildItem = new JMenuItem(localBundle.getString("unSelectOneChildAll"));
        unSelectOneChildItem.addActionListener(this);
        return unSelectOneChildItem;
    }
    
}
