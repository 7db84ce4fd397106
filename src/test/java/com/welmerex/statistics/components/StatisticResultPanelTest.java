/*
 * Runs statistics end to end in the result panel. Each test puts the panel for a statistics node
 * into a real frame, waits for its profiles to load, picks one, opens the scope dialog, ticks
 * objects in its check-box tree, presses OK and reads the table rows. find walks component trees
 * and showing scans open windows. click presses buttons later on the event thread, so modal
 * dialogs never block the test, and nextMessage reads and closes the message box that follows.
 * Other tests call the table model's comparator, the private query callback through reflection, or
 * the check-box tree's popup menu. After each test every showing frame and dialog is disposed.
 */
package com.welmerex.statistics.components;

import static com.welmerex.statistics.InstallerTest.waitFor;
import static com.welmerex.statistics.components.ResStatisticsWindowTest.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.welmerex.component.select.INodeSelectListener;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.checkboxtree.TristateTreeNode;
import com.welmerex.component.tree.checkboxtree.CheckBoxTree;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.IStatisticQueryCallBack;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.anm.statistic.StstisticResultBean;
import com.welmerex.interfaces.anm.statistic.StstisticTaskBean;
import com.welmerex.statistics.StatisticManager;
import com.welmerex.statistics.actions.resstatistics.CountSelectedRowsNoAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;
import org.openide.util.ContextAwareAction;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

/** Running a statistic in the result panel (scope, profile, rows, total row, sort, checks) and summing the selected rows. */
public class StatisticResultPanelTest {

    /**
     * Depth-first, pre-order search that returns the first match or null. A component of the right
     * type that fails the test is still searched inside.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // For a frame or dialog the walk starts at the content pane, since its direct child is the
        // root pane.
        for (Component child : root instanceof JFrame ? ((JFrame) root).getContentPane().getComponents()
                : root instanceof JDialog ? ((JDialog) root).getContentPane().getComponents() : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            // Only containers are searched further, and the first hit in a subtree ends the whole
            // search.
            T found = child instanceof Container ? find((Container) child, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Window.getWindows also lists hidden and disposed windows, so only showing ones count. The
     * first match in that list wins.
     */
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
        // The panel is built on the event thread from the bean of the given statistics node.
        StatisticResultPanel panel = onEdt(() -> new StatisticResultPanel(StatisticManager.getNodeBean(nodeId)));
        onEdt(() -> {
            JFrame frame = new JFrame();
            frame.add(panel);
            frame.setSize(800, 500);
            frame.setVisible(true);
            return null;
        });
        // the profiles load in the background
        waitFor(() -> onEdt(() -> find(panel, JComboBox.class, b -> b.getItemCount() > 0)));
        choose(panel, profileNo);
        return panel;
    }

    /** Picks the profile of that number in the panel's combo. */
    private static void choose(StatisticResultPanel panel, int profileNo) throws Exception {
        onEdt(() -> {
            // The first combo in tree order is taken to be the profile combo.
            JComboBox box = find(panel, JComboBox.class, b -> true);
            for (int i = 0; i < box.getItemCount(); i++) {
                // There is no break, so if two profiles share a number the last one is selected.
                // If none matches, the selection stays as it was.
                if (((StatisticProfileBean) box.getItemAt(i)).getNo() == profileNo) {
                    box.setSelectedIndex(i);
                }
            }
            return null;
        });
    }

    /** Presses the button later on the event thread, so a modal dialog it opens does not hold the test. */
    static void click(Container root, String text) throws Exception {
        AbstractButton button = onEdt(() -> find(root, AbstractButton.class, b -> text.equals(b.getText())));
        // invokeLater returns at once, so the caller can go on to poll for any dialog the click
        // opens.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The text of the message box that shows next; the box is closed. */
    static String nextMessage() throws Exception {
        // Waits for any showing dialog that holds a JOptionPane.
        JDialog box = waitFor(() -> onEdt(() -> showing(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null)));
        // String.valueOf copes with a message that is not a String.
        String message = String.valueOf(find(box, JOptionPane.class, p -> true).getMessage());
        // Disposing the modal box lets the click or action that opened it finish.
        onEdt(() -> { box.dispose(); return null; });
        return message;
    }

    private JTable runOn(StatisticResultPanel panel, long... ids) throws Exception {
        // Runs with no extra dialog set-up.
        return runOn(panel, dialog -> { }, ids);
    }

    /** Sets up the scope dialog the panel opens, ticks the objects and presses OK; returns the result table. */
    private JTable runOn(StatisticResultPanel panel, Consumer<JDialog> setUp, long... ids) throws Exception {
        click(panel, "Scope...");
        // The scope dialog is recognised by the CheckBoxTree it contains.
        JDialog dialog = waitFor(() -> onEdt(() -> showing(JDialog.class, d -> find(d, CheckBoxTree.class, t -> true) != null)));
        // Set-up runs on the event thread before anything is ticked, for example to switch a tab
        // or set times.
        onEdt(() -> { setUp.accept(dialog); return null; });
        // the dialog may still be filling its tree: open it and tick until every object is found
        waitFor(() -> onEdt(() -> {
            // Only the showing tree is used, since the dialog may hold more than one.
            CheckBoxTree tree = find(dialog, CheckBoxTree.class, Component::isShowing);
            // getRowCount is read on every pass, so rows opened by an expansion are expanded in
            // turn and one loop opens the whole tree.
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row); // as a user opens the tree down to the objects
            }
            int ticked = 0;
            // The walk goes over the model, so it reaches every node whatever is expanded.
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
            // Null makes waitFor try again. The count must match exactly, so an id found on two
            // nodes overshoots and never passes.
            return ticked == ids.length ? Boolean.TRUE : null;
        }));
        click(dialog, "OK");
        // the result has come when rows are shown and Refresh is back
        return waitFor(() -> onEdt(() -> {
            JTable table = find(panel, SortableTable.class, t -> t.getRowCount() > 0);
            // Refresh is expected to be disabled while a query runs, so a table with rows plus an
            // enabled Refresh marks the end of the run.
            return table != null && find(panel, AbstractButton.class, b -> "Refresh".equals(b.getText())).isEnabled() ? table : null;
        }));
    }

    /**
     * Reads values through the view, so rows come back in sorted order.
     */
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
                // Hidden windows are skipped. Only dialogs and frames are closed.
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
        // Each NE counts once, and the total row puts "--" in the text columns and 1 + 1 = 2 in
        // the count column.
        assertEquals(List.of(List.of("/East", "OLT-A16", "V2.0", 1), List.of("/East/City", "OLT-S6", "V3.1", 1),
                List.of("Total", "--", "--", 2)), rows(table));
    }

    @Test
    public void selectedRowsAreSummedWithoutTheTotalRow() throws Exception {
        JTable table = runOn(openPanel(111, -3), 100001, 100002, 100003);
        // sorted by count, largest first: the total row stays at the bottom
        onEdt(() -> { ((SortableTableModel) table.getModel()).toggleSort(3); ((SortableTableModel) table.getModel()).toggleSort(3); return null; });
        // Two of the three NEs share OLT-S6, giving counts 2 and 1 and a total of 3.
        assertEquals(List.of(List.of("/East/City", "OLT-S6", "V3.1", 2), List.of("/East", "OLT-A16", "V2.0", 1),
                List.of("Total", "--", "--", 3)), rows(table));
        // The first action registered for the result table's context menu.
        Action action = Utilities.actionsForPath(com.welmerex.statistics.StatisticsConst.STATISTIC_RESULTTABLE_MENU).get(0);
        assertTrue(action instanceof CountSelectedRowsNoAction);
        ContextAwareAction contextAware = (ContextAwareAction) action;
        // With no rows selected the sum action is disabled.
        assertFalse(onEdt(() -> contextAware.createContextAwareInstance(Lookups.singleton(table)).isEnabled()));
        onEdt(() -> { table.setRowSelectionInterval(2, 2); return null; });
        // Selecting only the total row still leaves it disabled.
        assertFalse(onEdt(() -> contextAware.createContextAwareInstance(Lookups.singleton(table)).isEnabled()));

        // All three rows are selected, but the expected sum is 2 + 1 = 3, so the total row is left
        // out.
        onEdt(() -> { table.setRowSelectionInterval(0, 2); return null; });
        Action sum = onEdt(() -> contextAware.createContextAwareInstance(Lookups.singleton(table)));
        assertTrue(sum.isEnabled());
        // Run later, because the action shows a modal message.
        SwingUtilities.invokeLater(() -> sum.actionPerformed(null));
        assertEquals("Sum of the selected rows: 3", nextMessage());
    }

    @Test
    public void informationStatisticGivesOneRowPerObjectWithoutTotal() throws Exception {
        JTable table = runOn(openPanel(111, -2), 100001, 100004);
        // An information profile gives a row per object with five columns and no total row.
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
        // Only the first three rows and the last are checked; the last is the total.
        assertEquals(List.of("Total", "--", "--", "--", 5), rows.get(rows.size() - 1));
    }

    @Test
    public void percentagesSortAboveTextAndTextIgnoresCase() {
        // The wrapped model has no rows and one column; compare is called directly on column 0.
        StatisticResultLayer.StatisticResultTableModel model =
                new StatisticResultLayer.StatisticResultTableModel(new DefaultTableModel(0, 1));
        // Compared as numbers, 9 is less than 12.5, where text order would put "9" after "1".
        assertTrue(model.compare("9%", "12.5%", 0) < 0);
        // A positive result means that in ascending order the text comes before the percentage.
        assertTrue(model.compare("5%", "abc", 0) > 0);
        // Text is compared without regard to case.
        assertEquals(0, model.compare("abc", "ABC", 0));
    }

    @Test
    public void refreshNeedsScopeProfileFewNesAndASecond() throws Exception {
        StatisticResultPanel panel = openPanel(111, -2);
        click(panel, "Refresh");
        assertEquals("Select the statistic scope first.", nextMessage());
        // Waits past the one-second refresh guard before the next run.
        Thread.sleep(1100);
        runOn(panel, 100001);
        // Clearing the combo leaves the panel with no profile.
        onEdt(() -> { find(panel, JComboBox.class, b -> true).setSelectedIndex(-1); return null; });
        Thread.sleep(1100);
        click(panel, "Refresh");
        assertEquals("Select a profile first.", nextMessage());
        // The click just before, though turned away for the missing profile, still counts toward
        // the one-second limit.
        click(panel, "Refresh");
        assertEquals("Do not refresh more than once a second.", nextMessage());

        StatisticResultPanel wan = openPanel(127, -32);
        click(wan, "Scope...");
        // Node 127 opens a CountStatisticDialog owned by the frame of that panel.
        CountStatisticDialog dialog = waitFor(() -> onEdt(() ->
                showing(CountStatisticDialog.class, d -> d.getOwner() == SwingUtilities.getWindowAncestor(wan))));
        Map<Integer, List<Integer>> nes = new HashMap<Integer, List<Integer>>();
        // Entries 0 to 100 give 101 NEs, each with one board, one over the limit.
        for (int ne = 0; ne <= 100; ne++) {
            nes.put(ne, List.of(1));
        }
        // Run later, because the check answers with a modal message.
        SwingUtilities.invokeLater(() -> dialog.checkSelectedBoardNes(nes));
        assertEquals("At most 100 NEs can be selected.", nextMessage());
    }

    @Test
    public void columnsFollowTheTypeOfTheQueryThatRuns() throws Exception {
        // a count profile with its scope, switched to a logic profile: that runs as a count
        StatisticResultPanel onus = openPanel(114, -10);
        runOn(onus, 100001);
        choose(onus, -11);
        // After the profile switch, polls until the table holds two data rows plus the total.
        JTable table = waitFor(() -> onEdt(() -> find(onus, SortableTable.class, t -> t.getRowCount() == 3)));
        assertEquals(List.of(List.of("OLT-East-1", "ONU-4FE", "online", 2), List.of("OLT-East-1", "ONU-2GE2P", "offline", 1),
                List.of("Total", "--", "--", 3)), rows(table));

        // an area statistic with a logic profile, through the scope dialog; the area profiles run as what they are
        StatisticResultPanel areas = openPanel(131, -41);
        JComboBox box = onEdt(() -> find(areas, JComboBox.class, b -> true));
        for (int i = 0; i < box.getItemCount(); i++) {
            // Every profile this area node offers is of a type other than the numeric statistic.
            assertTrue(((StatisticProfileBean) box.getItemAt(i)).getType() != ProfileType.NUM_STATISTIC);
        }
        List<List<Object>> rows = rows(runOn(areas, 11, 12, 13));
        assertEquals(List.of("/East", "OLT-A16", "V2.0", 1), rows.get(0));
        // The total over the three areas is 5.
        assertEquals(List.of("Total", "--", "--", 5), rows.get(rows.size() - 1));
    }

    @Test
    public void logicCellsTakeTheTypeOfTheirOwnProperty() throws Exception {
        JTable table = runOn(openPanel(122, -22),
                d -> find(d, AbstractButton.class, b -> "Logical Area Statistics".equals(b.getText())).doClick(), 11, 12, 13);
        // The third cell comes back as the integer 1001 and not as text.
        assertEquals(List.of("/East", "OLT-A16", 1001, 1), rows(table).get(0));
    }

    @Test
    public void aBatchOfAHundredRowsEndsWithItsTotalRow() throws Exception {
        StatisticResultPanel panel = openPanel(111, -3);
        Field progress = StatisticResultPanel.class.getDeclaredField("progressbar");
        progress.setAccessible(true);
        // A progress bar in this private field makes the callback treat a query as running.
        progress.set(panel, new JProgressBar()); // as while a query runs
        // The inner callback class is built through reflection, with the panel passed to its
        // constructor.
        Class<?> type = Class.forName(StatisticResultPanel.class.getName() + "$StatisticQueryCallBack");
        Constructor<?> create = type.getDeclaredConstructor(StatisticResultPanel.class);
        create.setAccessible(true);
        IStatisticQueryCallBack callBack = (IStatisticQueryCallBack) create.newInstance(panel);
        // The task gives the callback the statistic type, node type and property numbers that
        // shape the columns.
        Method setTask = type.getDeclaredMethod("setTaskBean", StstisticTaskBean.class);
        setTask.setAccessible(true);
        StstisticTaskBean task = new StstisticTaskBean();
        task.setStatisticType(ProfileType.NUM_STATISTIC);
        task.setNodeType(SelectObjNodeType.RESSTAT_NE_TYPE);
        task.setPropertyNos(List.of(1, 4, 5));
        StstisticResultBean batch = new StstisticResultBean();
        // 100 copies of one row, with the count sent as the text "1".
        batch.setDatas(Collections.nCopies(100, new Vector<String>(List.of("/East", "OLT-A16", "V2.0", "1"))));
        batch.setProgress(100);
        onEdt(() -> { setTask.invoke(callBack, task); callBack.onReceiveDatas(List.of(batch)); return null; });
        JTable table = find(panel, SortableTable.class, t -> true);
        // Row index 100 is the 101st row, the total, and its count 100 is 100 × 1 as an integer.
        assertEquals(List.of("Total", "--", "--", 100), rows(table).get(100));

        // a second round: one total row over all data rows, and it is the shaded one
        StstisticResultBean more = new StstisticResultBean();
        more.setDatas(List.of(new Vector<String>(List.of("/West", "MDU-16", "V1.2", "1"))));
        more.setProgress(100);
        onEdt(() -> { callBack.onReceiveDatas(List.of(more)); return null; });
        List<List<Object>> rows = rows(table);
        // 101 data rows from both rounds and a single total row, counting 100 + 1 = 101.
        assertEquals(102, rows.size());
        assertEquals(List.of("Total", "--", "--", 101), rows.get(101));
        assertEquals(Color.LIGHT_GRAY, onEdt(() -> table.prepareRenderer(table.getCellRenderer(101, 0), 101, 0).getBackground()));

        // a new task stops the earlier task's timeout; a round that comes after stop (no progress bar) is taken quietly
        Field timer = type.getDeclaredField("outTimer");
        timer.setAccessible(true);
        onEdt(() -> { setTask.invoke(callBack, task); return null; });
        // The timer that the first of these two tasks started.
        Timer first = (Timer) timer.get(callBack);
        onEdt(() -> { setTask.invoke(callBack, task); return null; });
        // Setting the next task stops the earlier timer.
        assertFalse(first.isRunning());
        progress.set(panel, null);
        // With the progress bar gone, this round must be taken without an exception.
        onEdt(() -> { callBack.onReceiveDatas(List.of(more)); return null; });
    }

    @Test
    public void selectingAllChildrenLeavesARejectedChildWithItsSubtree() throws Exception {
        TristateMutableTreeNode root = new TristateMutableTreeNode(new ConfigBean(), 0);
        TristateMutableTreeNode kept = new TristateMutableTreeNode(new ConfigBean(), 0);
        TristateMutableTreeNode keptLeaf = new TristateMutableTreeNode(new ConfigBean(), 0);
        TristateMutableTreeNode takenLeaf = new TristateMutableTreeNode(new ConfigBean(), 0);
        kept.add(keptLeaf);
        root.add(kept);
        root.add(takenLeaf);
        CheckBoxLogicalTree tree = onEdt(() -> new CheckBoxLogicalTree(root, false, true, true));
        // The listener turns down any change to the kept node, so it stays unchecked.
        tree.getTreeSelectListeners().add(new INodeSelectListener() {
            public boolean nodeSelectValidate(TristateTreeNode node, boolean selected) {
                return node != kept;
            }

            public void nodeSelect(TristateTreeNode node, boolean selected) {
            }
        });
        // The popup item is found by its text from the bundle.
        String selectChildren = NbBundle.getMessage(CheckBoxLogicalTree.class, "selectChildAll");
        onEdt(() -> {
            tree.setSelectionRow(0);
            find(tree.getPopMenu(), JMenuItem.class, i -> selectChildren.equals(i.getText())).doClick();
            return null;
        });
        // The leaf is checked, while the turned-down child and its leaf stay unchecked.
        assertEquals(List.of(true, false, false), List.of(takenLeaf.isChecked(), kept.isChecked(), keptLeaf.isChecked()));
    }

    @Test
    public void exitServiceCountsTheOfflineEventsOfTheOnusOnTheChosenPorts() throws Exception {
        // GregorianCalendar months start at zero, so 4 is the fifth month, matching the month in
        // the expected timestamp.
        Date from = new GregorianCalendar(2024, 4, 1).getTime();
        Date to = new GregorianCalendar(2024, 4, 2, 12, 0).getTime();
        JTable table = runOn(openPanel(129, -35), d -> {
            List<JSpinner> times = new ArrayList<JSpinner>();
            // ArrayList.add returns true, so the predicate is always false. find then visits every
            // spinner in tree order and collects it.
            find(d, JSpinner.class, s -> !times.add(s));
            times.get(0).setValue(from);
            times.get(1).setValue(to);
            find(d, AbstractButton.class, b -> "Fiber broken".equals(b.getText())).doClick();
        }, (120003L << 32) | 1);
        assertEquals(List.of(List.of("OLT-East-1", 1, 1, "ONU-E1-1", 0, ""),
                List.of("OLT-East-1", 1, 2, "ONU-E1-2", 1, "2024-05-02 08:15:00")), rows(table));
    }

    @Test
    public void aCustomProfileWithoutTypeRunsAsInformation() throws Exception {
        StatisticProfileBean mine = new StatisticProfileBean();
        // The profile is given a node type and properties but no statistic type.
        mine.setNodeType(SelectObjNodeType.RESSTAT_CUSTOM_TYPE);
        mine.setName("Mine");
        mine.setPropertyBeans(List.of(StatisticManager.getPropertyBean(2), StatisticManager.getPropertyBean(15)));
        StatisticManager.addProfile(List.of(mine));
        try {
            List<List<Object>> rows = rows(runOn(openPanel(117, mine.getNo()), 100001));
            assertEquals(List.of(List.of("OLT-East-1", "ONU-E1-1"), List.of("OLT-East-1", "ONU-E1-2"),
                    List.of("OLT-East-1", "ONU-E1-3")), rows.subList(0, 3));
        } finally {
            // Removes the profile even when an assertion fails, so other tests do not see it.
            StatisticManager.deleteProfile(List.of(mine));
        }
    }
}
