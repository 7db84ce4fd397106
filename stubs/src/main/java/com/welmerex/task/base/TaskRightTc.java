// Stand-in for the host client's right-hand component of a task tree (not served): table part, optional detail part and south panel.
package com.welmerex.task.base;

import com.welmerex.component.splitpane.Splitpane;
import com.welmerex.component.topcomponent.IDefaultDetailComponent;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class TaskRightTc extends JPanel {

    protected JComponent tablePanel;
    protected JComponent southPanel;
    protected Splitpane splitPane;
    protected IDefaultDetailComponent<Long> detailComponent;
    protected JPanel mainPanel;
    /** The tree node this component shows; set by the tree window before init(). */
    protected DefaultTcNode<?, Long> treeNode;
    private JComponent tableContainer;

    public TaskRightTc() {
        super(new BorderLayout());
    }

    public void setTreeNode(DefaultTcNode<?, Long> treeNode) {
        this.treeNode = treeNode;
    }

    /** The tree window this component belongs to, or null. */
    public TaskTreeTopComponent getTreeTopComponent() {
        if (treeNode != null && treeNode.getTopComponent() instanceof TaskTreeTopComponent) {
            return (TaskTreeTopComponent) treeNode.getTopComponent();
        }
        return null;
    }

    public void init() {
        detailComponent = createDetailComponent();
        initComponents();
    }

    /** Lays out the table part (with the south panel above or below the detail part) and the detail part. */
    public void initComponents() {
        JPanel tablePane = new JPanel(new BorderLayout());
        if (tablePanel != null) {
            tablePane.add(tablePanel, BorderLayout.CENTER);
        }
        if (isButtonAboveDetail() && southPanel != null && showSouthPanel()) {
            tablePane.add(southPanel, BorderLayout.SOUTH);
        }
        tableContainer = tablePane;
        splitPane = new Splitpane();
        splitPane.setCenterComponent(tablePane);
        setDetailComponent(detailComponent);
        setLayout(new BorderLayout());
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(splitPane, BorderLayout.CENTER);
        if (!isButtonAboveDetail() && southPanel != null && showSouthPanel()) {
            mainPanel.add(southPanel, BorderLayout.SOUTH);
        }
        add(mainPanel, BorderLayout.CENTER);
    }

    /** Puts the detail component (if it is a component) under the table part. */
    public void setDetailComponent(IDefaultDetailComponent<Long> detail) {
        this.detailComponent = detail;
        if (splitPane == null || tableContainer == null || !(detail instanceof Component)) {
            return;
        }
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tableContainer, (Component) detail);
        split.setResizeWeight(0.5);
        split.setDividerLocation(250);
        splitPane.setCenterComponent(split);
    }

    protected IDefaultDetailComponent<Long> createDetailComponent() {
        return null;
    }

    public boolean isButtonAboveDetail() {
        return true;
    }

    public boolean showSouthPanel() {
        return true;
    }

    /** Layer folder of the table's popup actions; null for none. */
    protected String getTablePopupMenuPath() {
        return null;
    }

    /** Called each time the tree window shows this component. */
    protected void componentOpened() {
    }

    /** Loads the data to show; called when shown and when the tasks change. */
    public void onOpen() {
    }
}
