/*
 * End-to-end tests of the Resource Statistics window's export leaves: each opens the window
 * through the Statistics menu action, selects a tree node by id, and drives the add and edit
 * dialogs, the task table's popup actions and the result view, checking what TaskUtil stores and
 * what the tables show. Every test runs with fresh temporary folders for the FTP directory and
 * user home, and the after-step closes the window, dismisses leftover messages and deletes every
 * task of type 0 so tests do not see each other's tasks. Swing calls go through onEdt and edt, and
 * asynchronous results are polled with waitFor.
 */
package com.welmerex.statistics.components;

import static com.welmerex.statistics.InstallerTest.waitFor;
import static com.welmerex.statistics.components.ResStatisticsWindowTest.onEdt;
import static com.welmerex.statistics.components.ResStatisticsWindowTest.openWindow;
import static com.welmerex.statistics.components.StatisticResultPanelTest.*;
import static org.junit.Assert.*;

import Ice.ByteSeqHolder;
import com.welmerex.busclient.RawSerializeTool;
import com.welmerex.cm.tree.SelectNeTypeDialog;
import com.welmerex.cm.tree.SelectObjectDialog;
import com.welmerex.common.data.task.*;
import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.statistics.StatisticManager;
import com.welmerex.statistics.bean.*;
import com.welmerex.statistics.util.OpenExportFileUtil;
import com.welmerex.task.base.TaskUtil;
import com.welmerex.task.base.components.*;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;
import javax.swing.*;
import javax.swing.tree.TreePath;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.openide.util.*;
import org.openide.util.lookup.Lookups;

import unmapi.resstatistics.*;
import unmapi.servicecfg.PotsportOutlineIce;
import unmapi.servicecfg.TaskErrInfoIce;

/** Export tasks under the export leaves of the Resource Statistics window: add, run, results, open the file, popup actions, properties, checks. */
public class ExportTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Read when the instance is built, before useTemporaryFolders replaces it, so restore can put
     * the real home back.
     */
    private final String home = System.getProperty("user.home");
    @Before
    public void useTemporaryFolders() throws Exception {
        // Both properties point at new folders of the rule, so files a test writes are discarded
        // with it.
        System.setProperty("welmerex.ftp.dir", tmp.newFolder().getPath());
        System.setProperty("user.home", tmp.newFolder().getPath());
    }

    @After
    public void restore() throws Exception {
        // openWindow is asked twice: once to see whether a window is open, once to close it.
        edt(() -> { if (openWindow() != null) openWindow().close(); });
        new StatisticResultPanelTest().closeWindows(); // a message of a file that could not be opened
        // Removes every task of type 0, the type the tests add and read back, so the next test
        // starts with an empty table.
        TaskUtil.deleteTasks(TaskUtil.getTaskByType(0).stream().map(t -> (Long) t.getId()).collect(Collectors.toList()));
        System.clearProperty("welmerex.ftp.dir");
        System.clearProperty("welmerex.user.rights");
        System.setProperty("user.home", home);
    }

    static void edt(Runnable r) throws Exception {
        onEdt(() -> { r.run(); return null; });
    }

    static String msg(String key) {
        return NbBundle.getMessage(StatisticExtendComp.class, key);
    }

    static <T extends JComponent> List<T> all(Container root, Class<T> type) {
        List<T> list = new ArrayList<T>();
        // The predicate only collects: list.add returns true, so the negation is always false,
        // find never stops on a match and the whole tree is visited.
        find(root, type, c -> !list.add(c));
        return list;
    }

    private static StatisticExportRightTc openLeaf(int id) throws Exception {
        // Runs the first action registered under Menu/Statistics, which opens the window.
        edt(() -> Utilities.actionsForPath("Menu/Statistics").get(0).actionPerformed(null));
        ResStatisticsTopComponent w = waitFor(() -> openWindow());
        return waitFor(() -> onEdt(() -> {
            if (w.getDataProvider() == null) {
                return null; // the tree is built once the tasks are loaded
            }
            StatisticTreeModel m = (StatisticTreeModel) w.getTree().getModel();
            // Selecting the node's path makes the window show that leaf's export list as its right
            // component.
            w.getTree().setSelectionPath(new TreePath(m.getPathToRoot(m.getNodeById(id))));
            return (StatisticExportRightTc) w.getRightComponent();
        }));
    }

    private static Action[] actions(JTable table) throws Exception {
        // Each registered popup action gets a context-aware copy bound to this table, so its
        // enabled state reflects the table's selection.
        return onEdt(() -> Utilities.actionsForPath("Popup/statistic/exportTable").stream()
                .map(a -> ((ContextAwareAction) a).createContextAwareInstance(Lookups.singleton(table))).toArray(Action[]::new));
    }

    /** Selects the rows (none for -1): which popup actions are enabled. */
    private static String enabled(JTable table, int from, int to) throws Exception {
        // from = -1 leaves no row selected; otherwise rows from to to are selected.
        edt(() -> { table.clearSelection(); if (from >= 0) table.setRowSelectionInterval(from, to); });
        String s = "";
        for (Action a : actions(table)) {
            // One character per action in registration order, e.g. "+-----" when only the first of
            // six is enabled.
            s += a.isEnabled() ? "+" : "-";
        }
        return s;
    }

    @Test
    public void addRunAndOpenAnExportOfTheNeLeaf() throws Exception {
        StatisticExportRightTc list = openLeaf(211);
        JTable table = list.getTable();
        click(list, "Create");
        // Waits for the add dialog, recognised by the AddTaskDialog panel inside it.
        JDialog dialog = waitFor(() -> onEdt(() -> showing(JDialog.class, d -> find(d, AddTaskDialog.class, p -> true) != null)));
        edt(() -> find(dialog, JTextField.class, f -> true).setText("NE export"));
        // the non-OLT NEs stay ticked when the NE-type box then takes an OLT type
        StatisticExtendComp objects = find(dialog, StatisticExtendComp.class, c -> true);
        click(dialog, NbBundle.getMessage(SelectObjectDialog.class, "selectedNonOlt"));
        edt(() -> {
            try {
                // The private fields are reached by reflection to give the NE-type dialog type 113
                // and then click the OLT-type box.
                Field types = StatisticExtendComp.class.getDeclaredField("selectNeTypeDialog");
                Field typeBox = StatisticExtendComp.class.getDeclaredField("selectOltTypeCheckBox");
                types.setAccessible(true);
                typeBox.setAccessible(true);
                ((SelectNeTypeDialog) types.get(objects)).setNeTypes(List.of(113));
                ((JCheckBox) typeBox.get(objects)).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // A breadth-first walk collects the ids of the ticked NE nodes in tree order.
        Enumeration<?> nodes = objects.getTreeManager().getRoot().breadthFirstEnumeration();
        List<Long> ticked = new ArrayList<Long>();
        while (nodes.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) nodes.nextElement();
            if (node.getType() == NodeType.NET && node.isChecked()) {
                ticked.add(node.getId());
            }
        }
        assertEquals(List.of(100001L, 100004L, 100002L, 100003L), ticked);
        click(dialog, msg("selectedAll"));
        click(dialog, "OK");
        // Waits until the dialog has closed and the new task is the table's only row.
        waitFor(() -> onEdt(() -> table.getRowCount() == 1 && !dialog.isShowing() ? true : null));
        assertEquals(211L, (long) TaskUtil.getTaskByType(0).get(0).getParentId());
        // Selects the first row for the run action; the returned string is not used.
        enabled(table, 0, 0);
        // The fifth popup action runs the selected task.
        Action run = actions(table)[4];
        edt(() -> run.actionPerformed(null));
        JTable results = find(find(list, StatResultTopComponent.class, c -> true), JTable.class, t -> true);
        // Column 1 of the single result row holds the exported file's path, column 0 the outcome
        // text.
        String path = waitFor(() -> onEdt(() -> results.getRowCount() == 1 ? (String) results.getValueAt(0, 1) : null));
        assertEquals(msg("succ"), onEdt(() -> results.getValueAt(0, 0)));
        // a right-click offers nothing while no row is selected, and offers to open the selected row's file
        MouseEvent right = new MouseEvent(results, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3);
        // The event is a release at (5, 5) with popupTrigger true and button 3, i.e. a
        // right-click; dispatched first with no row selected, then again after selecting row 0.
        edt(() -> results.dispatchEvent(right));
        edt(() -> { results.setRowSelectionInterval(0, 0); results.dispatchEvent(right); });
        JPopupMenu menu = ProfileDialogsTest.onScreen(JPopupMenu.class);
        assertEquals(NbBundle.getMessage(StatResultTopComponent.class, "openfile"), ((JMenuItem) menu.getComponent(0)).getText());
        edt(() -> menu.setVisible(false));

        // the file fetched through the module's open-file path holds the statistic's rows
        OpenExportFileUtil.openFile(path);
        // The open-file path is expected to leave a copy with the same file name in user.home.
        File copy = new File(System.getProperty("user.home"), new File(path).getName());
        List<String> nes = List.of("OLT-East-1", "OLT-City-1", "OLT-City-2", "MDU-West-1", "SW-West-1");
        // Polls until the copy exists and its text names every expected NE.
        assertNotNull(waitFor(() -> copy.exists() && nes.stream().allMatch(new String(Files.readAllBytes(copy.toPath()))::contains) ? true : null));

        // a file that can't be written is reported to the user (this desktop may have reported the first open)
        new StatisticResultPanelTest().closeWindows();
        // A folder that was never created, so writing the copy fails.
        System.setProperty("user.home", new File(tmp.getRoot(), "missing").getPath());
        OpenExportFileUtil.openFile(path);
        assertTrue(nextMessage().startsWith(NbBundle.getMessage(OpenExportFileUtil.class, "openFileFailed")));
    }

    @Test
    public void aProfileWhoseLicenceIsOffFailsToExport() throws Exception {
        TaskBean<Long> task = new TaskBean<Long>();
        task.setUsed(true);
        task.setTaskType(TaskType.STATISTIC_EXPORT);
        RPC_EXEC_STAT_TASK export = new RPC_EXEC_STAT_TASK();
        export.stExecStatBase.eStatType = RPC_STATTYPE.RESSTAT_ONULICENSE_TYPE;
        // Template -15 is one of the two profiles the licence test expects to be hidden; running
        // it must end in ErrorCode(1, 4).
        export.stExecStatBase.iTemplateId = -15;
        task.setExtendBean(export);
        TaskUtil.addTask(task);
        // The added task is listed under leaf 227, which the installer test shows as a child of
        // node 22.
        StatisticExportRightTc list = openLeaf(227);
        JTable table = list.getTable();
        waitFor(() -> onEdt(() -> table.getRowCount() == 1 ? true : null));
        enabled(table, 0, 0);
        Action run = actions(table)[4];
        edt(() -> run.actionPerformed(null));
        JTable results = find(find(list, StatResultTopComponent.class, c -> true), JTable.class, t -> true);
        assertEquals(ErrorCodeUtil.getErrorCodeMsg(new ErrorCode(1, 4)),
                waitFor(() -> onEdt(() -> results.getRowCount() == 1 ? results.getValueAt(0, 0) : null)));
    }

    @Test
    public void popupActionsFollowRightsSelectionAndEnabledState() throws Exception {
        // One enabled and one disabled task, so rows 0 and 1 differ in the third action's label.
        for (boolean used : new boolean[] {true, false}) {
            TaskBean<Long> task = new TaskBean<Long>();
            task.setUsed(used);
            task.setTaskType(TaskType.STATISTIC_EXPORT);
            task.setExtendBean(new RPC_EXEC_STAT_TASK());
            ((RPC_EXEC_STAT_TASK) task.getExtendBean()).stExecStatBase.eStatType = RPC_STATTYPE.RESSTAT_NE_TYPE;
            TaskUtil.addTask(task);
        }
        JTable table = openLeaf(211).getTable();
        waitFor(() -> onEdt(() -> table.getRowCount() == 2 ? true : null));
        // With no row selected only the first of the six actions is enabled.
        assertEquals("+-----", enabled(table, -1, 0));
        // The third action is named Disable for an enabled task and Enable for a disabled one.
        assertEquals("++++++Disable", enabled(table, 0, 0) + actions(table)[2].getValue(Action.NAME));
        // With both rows selected the second and third actions turn off while the others stay on.
        assertEquals("+--+++", enabled(table, 0, 1));
        assertEquals("++++++Enable", enabled(table, 1, 1) + actions(table)[2].getValue(Action.NAME));
        // Under this rights setting only the second and fifth actions stay enabled.
        System.setProperty("welmerex.user.rights", "67000,800077,0.read");
        assertEquals("-+--+-", enabled(table, 1, 1));
    }

    private static StatisticParentNode exitNode() {
        // Node 228's parent node is built directly, without the window, for the dialog tests.
        return new StatisticParentNode(null, StatisticManager.getNodeBean(228), 228L, true);
    }

    private static AddTaskDialog exitDialog() throws Exception {
        return onEdt(() -> {
            AddTaskDialog d = exitNode().createAddDialogPanel();
            // onOpen then reset fill the dialog with its defaults before the name is typed.
            d.getTabbedPane().getExtendComponent().onOpen();
            d.reset();
            find(d, JTextField.class, f -> true).setText("exit");
            return d;
        });
    }

    private static String scope(RPC_EXEC_STAT_TASK t) {
        Map<Integer, String> m = new TreeMap<Integer, String>();
        // Sorts each NE's object ids and orders the map by NE id, so two tasks compare equal
        // whatever order their ids were stored in.
        t.neToObjectIdsMap.forEach((k, v) -> m.put(k, Arrays.toString(Arrays.stream(v).sorted().toArray())));
        // E.g. arNeIds {100003, 100001} and map {100001=[120003, 100001]} give "[100001,
        // 100003]{100001=[100001, 120003]}".
        return Arrays.toString(Arrays.stream(t.arNeIds).sorted().toArray()) + m;
    }

    @Test
    public void propertiesReadBackAnExitServiceTask() throws Exception {
        AddTaskDialog add = exitDialog();
        click(add, msg("bFiberBroken"));
        edt(() -> {
            ExtendComponent a = (ExtendComponent) add.getTabbedPane().getExtendComponent();
            a.getTreeManager().setSelectNodes(Set.of(100001L, 100003L));
            // Start date 30 days back: 30 * 86400000 ms.
            all(a, UDateChooser.class).get(0).setDate(new Date(System.currentTimeMillis() - 30 * 86400000L));
            List<JComboBox> boxes = all(a, JComboBox.class);
            // Picks the last item of the second combo box and the second item of the third.
            boxes.get(1).setSelectedIndex(boxes.get(1).getItemCount() - 1);
            boxes.get(2).setSelectedIndex(1);
        });
        click(add, "OK");
        TaskBean task = waitFor(() -> TaskUtil.getTaskByType(0).stream().findFirst().orElse(null));
        RPC_EXEC_STAT_TASK saved = (RPC_EXEC_STAT_TASK) task.getExtendBean();
        RPC_EXEC_STAT_TASK read = onEdt(() -> {
            // An edit dialog loaded from the saved task must give back an equal extend bean.
            EditTaskDialog d = exitNode().createEditDialogPanel();
            d.getTabbedPane().getExtendComponent().setTaskBean(task);
            d.getTabbedPane().getExtendComponent().onOpen();
            d.reset();
            d.setBean(task);
            return (RPC_EXEC_STAT_TASK) TaskUtil.toExtendBean(d.getTabbedPane().getExtendComponent().getExtendObject());
        });
        // The scope text doubles as the assert message, so a failure shows it.
        assertTrue(scope(saved), scope(saved).startsWith("[100001, 100003]{100001=[100001, 120003"));
        assertEquals(scope(saved), scope(read));
        assertEquals(saved.stExecStatBase.iTemplateId, read.stExecStatBase.iTemplateId);
        // the format, the alarm reasons and the period
        assertArrayEquals(saved.arStatTaskExtendInfo, read.arStatTaskExtendInfo);
    }

    @Test
    public void okRefusesNoObjectABadPeriodNoFtpAndNoProfile() throws Exception {
        AddTaskDialog dialog = exitDialog();
        // OK is pressed after each fix, and the next rule's message is expected each time:
        // objects, period, FTP, profile.
        click(dialog, "OK");
        assertEquals(msg("chooseNoObject"), nextMessage());
        click(dialog, msg("selectedAll"));
        List<UDateChooser> dates = all(dialog, UDateChooser.class);
        List<JComboBox> boxes = all(dialog, JComboBox.class);
        // Date 0 on the second date chooser makes the period invalid.
        edt(() -> dates.get(1).setDate(new Date(0)));
        click(dialog, "OK");
        assertEquals(msg("timeValidateContent"), nextMessage());
        // Index -1 clears the first combo box, which counts as no FTP chosen.
        edt(() -> { dates.get(1).setDate(new Date()); boxes.get(0).setSelectedIndex(-1); });
        click(dialog, "OK");
        assertEquals(msg("ftpIsNull"), nextMessage());
        edt(() -> { boxes.get(0).setSelectedIndex(0); boxes.get(1).setSelectedIndex(-1); });
        click(dialog, "OK");
        assertEquals(msg("profileIsNull"), nextMessage());
        // None of the refused OKs may have stored a task.
        assertTrue(TaskUtil.getTaskByType(0).isEmpty());
    }

    private static byte[] bytes(Object ice) throws Exception {
        ByteSeqHolder holder = new ByteSeqHolder();
        // The raw bytes RawSerializeTool writes into the holder are what the result view decodes.
        new RawSerializeTool().save(holder, ice, 0, 0, 0, 0);
        return holder.value;
    }

    private static TaskResultBean result(int type, String... details) throws Exception {
        TaskErrInfoIce info = new TaskErrInfoIce();
        info.errType = type;
        // errCode is three times the type, so type 1 shows as ErrorCode(1, 3).
        info.errCode = 3 * type;
        info.extraInfo = bytes(details);
        return new TaskResultBean(1L, null, bytes(info));
    }

    @Test
    public void resultRowsShowTheOutcomeAndTheFile() throws Exception {
        // The success detail is a path followed by a row count; the view shows only the path.
        List<TaskResultBean> results = List.of(result(0, "", "127.0.0.1/t/1.csv (12 rows)"), result(1), result(1, "disk full"));
        JTable t = onEdt(() -> {
            StatResultTopComponent view = new StatResultTopComponent();
            view.init();
            view.createReportCallBack().onReport(results);
            return find(view, JTable.class, table -> true);
        });
        String error = ErrorCodeUtil.getErrorCodeMsg(new ErrorCode(1, 3));
        // a failure names no file, whether or not it has details
        assertEquals(List.of(msg("succ"), "127.0.0.1/t/1.csv", error, "", error, ""),
                onEdt(() -> List.of(t.getValueAt(0, 0), t.getValueAt(0, 1), t.getValueAt(1, 0), t.getValueAt(1, 1),
                        t.getValueAt(2, 0), t.getValueAt(2, 1))));
    }

    @Test
    public void exportTableNamesEachColumnAndShowsARowWithoutResult() throws Exception {
        // A result with a null payload still gives a row, and column 2 shows a new
        // PotsportOutlineIce's default test state.
        StatisticExportTableModel model = new StatisticExportTableModel(List.of(new TaskResultBean(1L, null, null)), null);
        List<String> names = new ArrayList<String>(model.getColNameAndWidth().keySet());
        assertEquals(20, names.size());
        assertEquals("Test Result", names.get(3));
        assertEquals(new PotsportOutlineIce().testState, model.getValueAt(0, 2));
    }
}
