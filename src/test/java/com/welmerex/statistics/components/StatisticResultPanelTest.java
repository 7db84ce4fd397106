package com.welmerex.statistics.components;

import static com.welmerex.statistics.InstallerTest.waitFor;
import static com.welmerex.statistics.components.ResStatisticsWindowTest.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.grid.SortableTable;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.checkboxtree.CheckBoxTree;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.statistics.StatisticManager;
import com.welmerex.statistics.actions.resstatistics.CountSelectedRowsNoAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;
import org.openide.util.ContextAwareAction;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

/** Jobs 4 and 5: run a statistic from the result panel, sum the selected rows. */
public class StatisticResultPanelTest {

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component child : root instanceof JFrame ? ((JFrame) root).getContentPane().getComponents()
                : root instanceof JDialog ? ((JDialog) root).getContentPane().getComponents() : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends Window> T showing(Class<T> type, Predicate<T> test) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
                return type.cast(window);
            }
        }
        return null;
    }

    /** The panel of a statistics leaf in a frame, with the profile of that number chosen. */
    private StatisticResultPanel openPanel(int nodeId, int profileNo) throws Exception {
        StatisticResultPanel panel = onEdt(() -> new StatisticResultPanel(StatisticManager.getNodeBean(nodeId)));
        onEdt(() -> {
            JFrame frame = new JFrame();
            frame.add(panel);
            frame.setSize(800, 500);
            frame.setVisible(true);
            return null;
        });
        // the profiles load in the background
        JComboBox box = waitFor(() -> onEdt(() -> find(panel, JComboBox.class, b -> b.getItemCount() > 0)));
        return onEdt(() -> {
            for (int i = 0; i < box.getItemCount(); i++) {
                if (((StatisticProfileBean) box.getItemAt(i)).getNo() == profileNo) {
                    box.setSelectedIndex(i);
                }
            }
            return panel;
        });
    }

    /** Presses the button later on the event thread, so a modal dialog it opens does not hold the test. */
    static void click(Container root, String text) throws Exception {
        AbstractButton button = onEdt(() -> find(root, AbstractButton.class, b -> text.equals(b.getText())));
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The text of the message box that shows next; the box is closed. */
    static String nextMessage() throws Exception {
        JDialog box = waitFor(() -> onEdt(() -> showing(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null)));
        String message = String.valueOf(find(box, JOptionPane.class, p -> true).getMessage());
        onEdt(() -> { box.dispose(); return null; });
        return message;
    }

    /** Ticks the objects in the scope dialog the panel opens and presses OK; returns the result table. */
    private JTable runOn(StatisticResultPanel panel, long... ids) throws Exception {
        click(panel, "Scope...");
        JDialog dialog = waitFor(() -> onEdt(() -> showing(JDialog.class, d -> find(d, CheckBoxTree.class, t -> true) != null)));
        // the dialog may still be filling its tree: tick until every object is found
        waitFor(() -> onEdt(() -> {
            CheckBoxTree tree = find(dialog, CheckBoxTree.class, Component::isShowing);
            int ticked = 0;
            Enumeration<?> nodes = ((TristateMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                TristateMutableTreeNode node = (TristateMutableTreeNode) nodes.nextElement();
                for (long id : ids) {
                    if (node.getId() == id) {
                        tree.setNodeStatus(node, true);
                        ticked++;
                    }
                }
            }
            return ticked == ids.length ? Boolean.TRUE : null;
        }));
        click(dialog, "OK");
        // the result has come when rows are shown and Refresh is back
        return waitFor(() -> onEdt(() -> {
            JTable table = find(panel, SortableTable.class, t -> t.getRowCount() > 0);
            return table != null && find(panel, AbstractButton.class, b -> "Refresh".equals(b.getText())).isEnabled() ? table : null;
        }));
    }

    static List<List<Object>> rows(JTable table) throws Exception {
        return onEdt(() -> {
            List<List<Object>> rows = new ArrayList<List<Object>>();
            for (int row = 0; row < table.getRowCount(); row++) {
                List<Object> cells = new ArrayList<Object>();
                for (int col = 0; col < table.getColumnCount(); col++) {
                    cells.add(table.getValueAt(row, col));
                }
                rows.add(cells);
            }
            return rows;
        });
    }

    /** Closes every window the test left showing (scope dialogs, message boxes, panel frames). */
    @After
    public void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && (window instanceof JDialog || window instanceof JFrame)) {
                    window.dispose();
                }
            }
            return null;
        });
    }

    @Test
    public void numericStatisticOverTwoNesCountsTheInventory() throws Exception {
        JTable table = runOn(openPanel(111, -3), 100001, 100002);
        assertEquals(List.of(List.of("/East", "OLT-A16", "V2.0", 1), List.of("/East/City", "OLT-S6", "V3.1", 1),
                List.of("Total", "--", "--", 2)), rows(table));
    }

    @Test
    public void selectedRowsAreSummedWithoutTheTotalRow() throws Exception {
        JTable table = runOn(openPanel(111, -3), 100001, 100002, 100003);
        Action action = Utilities.actionsForPath(com.welmerex.statistics.StatisticsConst.STATISTIC_RESULTTABLE_MENU).get(0);
        assertTrue(action instanceof CountSelectedRowsNoAction);
        ContextAwareAction contextAware = (ContextAwareAction) action;
        assertFalse(onEdt(() -> contextAware.createContextAwareInstance(Lookups.singleton(table)).isEnabled()));
        onEdt(() -> { table.setRowSelectionInterval(2, 2); return null; });
        assertFalse(onEdt(() -> contextAware.createContextAwareInstance(Lookups.singleton(table)).isEnabled()));

        onEdt(() -> { table.setRowSelectionInterval(0, 2); return null; });
        Action sum = onEdt(() -> contextAware.createContextAwareInstance(Lookups.singleton(table)));
        assertTrue(sum.isEnabled());
        SwingUtilities.invokeLater(() -> sum.actionPerformed(null));
        assertEquals("Sum of the selected rows: 3", nextMessage());
    }

    @Test
    public void informationStatisticGivesOneRowPerObjectWithoutTotal() throws Exception {
        JTable table = runOn(openPanel(111, -2), 100001, 100004);
        assertEquals(List.of(List.of("/East", "OLT-East-1", "10.1.1.1", "OLT-A16", "V2.0"),
                List.of("/West", "MDU-West-1", "10.2.1.1", "MDU-16", "V1.2")), rows(table));
    }

    @Test
    public void logicTotalLeavesOutChildPaths() throws Exception {
        // East holds City: its count includes City's two NEs, which the total does not count again.
        JTable table = runOn(openPanel(111, -4), 11, 12, 13);
        List<List<Object>> rows = rows(table);
        assertEquals(List.of("/East", "/East", "OLT-A16", "V2.0", 1), rows.get(0));
        assertEquals(List.of("/East", "/East/City", "OLT-S6", "V3.1", 2), rows.get(1));
        assertEquals(List.of("/East/City", "/East/City", "OLT-S6", "V3.1", 2), rows.get(2));
        assertEquals(List.of("Total", "--", "--", "--", 5), rows.get(rows.size() - 1));
    }

    @Test
    public void percentagesSortAboveTextAndTextIgnoresCase() {
        StatisticResultLayer.StatisticResultTableModel model =
                new StatisticResultLayer.StatisticResultTableModel(new DefaultTableModel(0, 1));
        assertTrue(model.compare("9%", "12.5%", 0) < 0);
        assertTrue(model.compare("5%", "abc", 0) > 0);
        assertEquals(0, model.compare("abc", "ABC", 0));
    }

    @Test
    public void refreshNeedsScopeProfileFewNesAndASecond() throws Exception {
        StatisticResultPanel panel = openPanel(111, -2);
        click(panel, "Refresh");
        assertEquals("Select the statistic scope first.", nextMessage());
        Thread.sleep(1100);
        runOn(panel, 100001);
        onEdt(() -> { find(panel, JComboBox.class, b -> true).setSelectedIndex(-1); return null; });
        Thread.sleep(1100);
        click(panel, "Refresh");
        assertEquals("Select a profile first.", nextMessage());
        click(panel, "Refresh");
        assertEquals("Do not refresh more than once a second.", nextMessage());

        StatisticResultPanel wan = openPanel(127, -32);
        click(wan, "Scope...");
        CountStatisticDialog dialog = waitFor(() -> onEdt(() ->
                showing(CountStatisticDialog.class, d -> d.getOwner() == SwingUtilities.getWindowAncestor(wan))));
        Map<Integer, List<Integer>> nes = new HashMap<Integer, List<Integer>>();
        for (int ne = 0; ne <= 100; ne++) {
            nes.put(ne, List.of(1));
        }
        SwingUtilities.invokeLater(() -> dialog.checkSelectedBoardNes(nes));
        assertEquals("At most 100 NEs can be selected.", nextMessage());
    }
}
