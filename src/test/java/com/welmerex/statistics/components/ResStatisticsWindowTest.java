/*
 * Drives the Resource Statistics window from JUnit through the Swing event thread, opening it
 * through the Statistics menu action and the licence helper found in the default lookup. onEdt
 * runs each UI step on the event thread and returns its value, and openWindow finds the window by
 * its preferred ID. The tests then poll with waitFor until the window, its tree model or a
 * selection appears. Two tests also check the option tree model and the security-group rule
 * without opening any window. After each test closeWindow closes the window and clears the rights
 * and groups properties, so no setting carries into the next test.
 */
package com.welmerex.statistics.components;

import static com.welmerex.statistics.InstallerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.core.options.AbstractOptionTreeNode;
import com.welmerex.core.options.DefaultOptionTreeNode;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.license.IThirdOnuHelper;
import com.welmerex.statistics.TestLookup;
import com.welmerex.statistics.actions.resstatistics.OpenResStatisticAction;
import com.welmerex.statistics.bean.StatisticParentNode;
import com.welmerex.statistics.bean.StatisticTreeModel;
import com.welmerex.statistics.onudetail.OnuBizInfoPanel;

import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

/** The Resource Statistics window (menu, tree, help topics), its opening from the licence module, the options tree model, the security-group check. */
public class ResStatisticsWindowTest {

    /**
     * invokeAndWait blocks until the callable has run, so result[0] is set by the time it is read.
     * The one-element array lets the lambda hand its value out. A checked exception is wrapped in
     * IllegalStateException, which invokeAndWait rethrows inside an InvocationTargetException.
     * Calling this from the event thread itself makes invokeAndWait throw an Error.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        // Unchecked cast: a wrong T only fails with ClassCastException where the caller uses the
        // value.
        return (T) result[0];
    }

    static ResStatisticsTopComponent openWindow() {
        return (ResStatisticsTopComponent) NetBeansUtil.findTopComponent(ResStatisticsTopComponent.getPreferredID());
    }

    static long selectedId(JTree tree) {
        TreePath path = tree.getSelectionPath();
        // Gives -1 when nothing is selected. Every node on a selection path is cast to
        // StatisticParentNode.
        return path == null ? -1 : ((StatisticParentNode) path.getLastPathComponent()).getId();
    }

    @After
    public void closeWindow() throws Exception {
        // Because of the short-circuit, close is only called on a window that was found. The
        // Boolean is thrown away and is only there to fit Callable.
        onEdt(() -> openWindow() == null || openWindow().close());
        // Tests set these properties to control rights and group membership, so they must not leak
        // into later tests.
        System.clearProperty("welmerex.user.rights");
        System.clearProperty("welmerex.user.groups");
    }

    @Test
    public void statisticsMenuOpensTheWindowWithTheDefinitionsTree() throws Exception {
        // Takes the first action registered under the menu path. The test expects it to be the
        // open action.
        Action open = Utilities.actionsForPath("Menu/Statistics").get(0);
        assertTrue(open instanceof OpenResStatisticAction);
        assertTrue(open.isEnabled());
        onEdt(() -> { open.actionPerformed(new ActionEvent(this, 0, null)); return null; });
        ResStatisticsTopComponent window = waitFor(() -> openWindow());
        JTree tree = window.getTree();
        // The check gives null until the tree holds a StatisticTreeModel, so waitFor keeps
        // polling.
        StatisticTreeModel model = waitFor(() -> onEdt(() -> tree.getModel() instanceof StatisticTreeModel ? (StatisticTreeModel) tree.getModel() : null));
        assertFalse(tree.isRootVisible());
        assertEquals("NE Resource Statistics", model.getNodeById(111).toString());
        assertEquals("Statistics Export", model.getNodeById(2).toString());
        // Node 230 sits directly under node 22 in the model.
        assertEquals(model.getNodeById(22), model.getNodeById(230).getParent());

        onEdt(() -> { tree.setSelectionPath(new TreePath(model.getPathToRoot(model.getNodeById(111)))); return null; });
        // F1 in the tree: the host asks the nearest window or component that gives a help topic
        assertEquals("NEResourceStatistics", ((IHelperAction) SwingUtilities.getAncestorOfClass(IHelperAction.class, tree)).getHelp());
        // Selecting node 1 gives the window the ResourceManagement topic and the default
        // right-hand component.
        onEdt(() -> { tree.setSelectionPath(new TreePath(model.getPathToRoot(model.getNodeById(1)))); return null; });
        assertEquals("ResourceManagement", window.getHelp());
        assertTrue(window.getRightComponent() instanceof DefaultRightTc);
        onEdt(() -> { tree.clearSelection(); return null; });
        // An empty selection keeps the last topic rather than clearing it.
        assertEquals("ResourceManagement", window.getHelp());

        // A second open must reuse the same window instance and not create another.
        onEdt(() -> { open.actionPerformed(new ActionEvent(this, 0, null)); return null; });
        assertSame(window, openWindow());
        onEdt(() -> window.close());
    }

    @Test
    public void theMenuItemIsDisabledWithoutTheRight() {
        // With only these two rights granted, the action must report itself disabled.
        System.setProperty("welmerex.user.rights", "800074,800077");
        assertFalse(new OpenResStatisticAction().isEnabled());
    }

    @Test
    public void licenceModuleOpensTheWindowOnTheOnuLicenceNode() throws Exception {
        IThirdOnuHelper helper = Lookup.getDefault().lookup(IThirdOnuHelper.class);
        onEdt(() -> { helper.openResStatisticsTopComponent(); return null; });
        JTree tree = waitFor(() -> openWindow()).getTree();
        // The check turns into the Long 128 only once node 128 is selected, so waitFor returns
        // 128.
        assertEquals(Long.valueOf(128), waitFor(() -> onEdt(() -> selectedId(tree) == 128 ? 128L : null)));

        // already open: the node is selected at once
        onEdt(() -> { tree.setSelectionRow(0); return null; });
        onEdt(() -> { helper.openResStatisticsTopComponent(); return null; });
        // No polling here: with the window open, the node must be selected by the time the helper
        // call returns.
        assertEquals(128L, (long) onEdt(() -> selectedId(tree)));
    }

    @Test
    public void optionNodesHangUnderTheirParents() {
        // As the assertions expect, the last argument is the id of the parent node and 0 places a
        // node at the top.
        DefaultOptionTreeNode top = new DefaultOptionTreeNode("Statistics", 5, 0);
        DefaultOptionTreeNode child = new DefaultOptionTreeNode("Export", 6, 5);
        DefaultOptionTreeNode lost = new DefaultOptionTreeNode("Lost", 7, 99);
        // The child is registered before its parent, so linking must not depend on lookup order.
        TestLookup.setInstances(child, lost, top);
        StatisticOperTreeModel model = new StatisticOperTreeModel();
        // The model reads the registered nodes while it is built. Clearing them afterwards keeps
        // other tests from seeing them.
        TestLookup.setInstances();
        AbstractOptionTreeNode root = (AbstractOptionTreeNode) model.getRoot();
        assertEquals(1, root.getChildCount());
        assertSame(top, root.getChildAt(0));
        assertSame(child, top.getChildAt(0));
        // A node whose parent id matches no node is left unattached, not hung under the root.
        assertEquals(null, lost.getParent());
    }

    @Test
    public void safeGroupUserIsAMemberOfGroupTwo() {
        // With no groups property set the user is not in the group. With "1,2" the list contains
        // 2.
        assertFalse(StatisticResultPanel.isSafeGroupUser());
        System.setProperty("welmerex.user.groups", "1,2");
        assertTrue(StatisticResultPanel.isSafeGroupUser());
        // The ONU detail panel applies the same group rule.
        assertTrue(OnuBizInfoPanel.isSafeGroupUser());
    }
}
