/*
 * Swing tests of the profile dialogs against the default-lookup statistics provider: they open
 * dialogs, press buttons later on the event thread, answer message boxes and poll the tables, the
 * combo box and the provider's profile lists for the result. Helpers find components by type and
 * predicate, wait for showing windows and answer option panes; the after-step disposes windows the
 * test opened, keeps only the default NE and custom profiles and removes property group 9999, so
 * each test starts from the configured profiles. ExportTaskTest reuses onScreen.
 */
package com.welmerex.statistics.components;

import static com.welmerex.cm.tree.SelectObjNodeType.*;
import static com.welmerex.component.util.CommonBundle.getString;
import static com.welmerex.statistics.InstallerTest.waitFor;
import static com.welmerex.statistics.components.ResStatisticsWindowTest.onEdt;
import static org.junit.Assert.*;
import static org.openide.util.NbBundle.getMessage;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.abstractcomponent.TreeUtil;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.tree.FHCheckBoxTree;
import com.welmerex.interfaces.anm.statistic.*;
import com.welmerex.statistics.StatisticManager;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.*;
import javax.swing.tree.TreeNode;

import org.junit.*;
import org.openide.util.Lookup;

/** Profiles made, changed and deleted in the dialogs reach an open panel; their rules. */
public class ProfileDialogsTest {

    /**
     * Looked up once when the class loads; the tests change this provider's live maps directly.
     */
    static final IStatisticsDataProvider PROVIDER = Lookup.getDefault().lookup(IStatisticsDataProvider.class);
    /**
     * The windows already open, taken per test instance, so cleanUp disposes only those opened
     * since.
     */
    List<Window> before = List.of(Window.getWindows());

    @After
    public void cleanUp() throws Exception {
        edt(() -> { for (Window w : Window.getWindows()) if (!before.contains(w)) w.dispose(); });
        // removeIf works on the provider's live list, keeping only the default profiles of both
        // types.
        for (SelectObjNodeType t : List.of(RESSTAT_NE_TYPE, RESSTAT_CUSTOM_TYPE)) profiles(t).removeIf(p -> !p.isDefaultProfile());
        PROVIDER.getPropertyGroupMap().remove(9999);
    }

    static List<StatisticProfileBean> profiles(SelectObjNodeType type) {
        return PROVIDER.getProfileMap().get(type);
    }

    static void edt(Runnable run) throws Exception {
        onEdt(() -> { run.run(); return null; });
    }

    static void until(BooleanSupplier condition) throws Exception {
        // The condition is checked on the event thread at each poll; false counts as not ready.
        assertNotNull(waitFor(() -> onEdt(() -> condition.getAsBoolean() ? true : null)));
    }

    static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            // Depth-first: a component of the type that passes the test is returned, otherwise its
            // children are searched; the first hit in component order wins, null when none.
            T found = type.isInstance(c) && test.test(type.cast(c)) ? type.cast(c)
                    : c instanceof Container ? find((Container) c, type, test) : null;
            if (found != null) return found;
        }
        return null;
    }

    static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Pressed later: its handler may wait on a modal window. */
    static void press(Container root, String text) {
        SwingUtilities.invokeLater(button(root, text)::doClick);
    }

    static JTextField name(Container dialog) {
        // Skips the editor field inside an editable combo box, leaving the name field.
        return find(dialog, JTextField.class, f -> !(f.getParent() instanceof JComboBox));
    }

    /** A showing window of the type, or a component of the type in one. */
    static <T> T onScreen(Class<T> type) throws Exception {
        return waitFor(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // Windows that are not showing are skipped, so a disposed dialog is not found
                // again.
                T found = !w.isShowing() ? null : type.isInstance(w) ? type.cast(w) : find(w, type, x -> true);
                if (found != null) return found;
            }
            return null;
        }));
    }

    static String answer() throws Exception {
        JOptionPane pane = onScreen(JOptionPane.class);
        // Setting the value closes the pane as if OK were chosen; the message is returned for the
        // caller to compare.
        edt(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }

    static JComboBox<?> showPanel(int node) throws Exception {
        JFrame frame = onEdt(JFrame::new);
        edt(() -> { frame.add(new StatisticResultPanel(StatisticManager.getNodeBean(node))); frame.pack(); frame.setVisible(true); });
        // Returns once the panel's combo box holds at least one profile.
        return waitFor(() -> onEdt(() -> find(frame, JComboBox.class, b -> b.getItemCount() > 0)));
    }

    static int row(JTable table, String name) {
        // Compares column 0 as text; -1 when no row has the name.
        for (int r = 0; r < table.getRowCount(); r++) if (name.equals(String.valueOf(table.getValueAt(r, 0)))) return r;
        return -1;
    }

    static StatisticProfileBean bean(SelectObjNodeType type) {
        StatisticProfileBean bean = new StatisticProfileBean();
        bean.setNodeType(type);
        return bean;
    }

    @Test
    public void profilesMadeChangedAndDeletedInTheDialogsReachTheOpenPanel() throws Exception {
        JComboBox<?> box = showPanel(111);
        Window frame = SwingUtilities.getWindowAncestor(box);
        press(frame, getMessage(StatisticResultPanel.class, "createProfileBtn"));
        CreateProfileDialog dialog = onScreen(CreateProfileDialog.class);
        JTable table = find(dialog, JTable.class, t -> true);

        press(dialog, getString("create"));
        ChooseProfileItemDialog items = onScreen(ChooseProfileItemDialog.class);
        edt(() -> { name(items).setText("Mine"); button(items, getMessage(JCheckBoxFactory.class, "selectAll")).doClick(); });
        press(items, getString("ok"));
        // The new profile follows the three defaults: table row 3 and the fourth combo item.
        until(() -> row(table, "Mine") == 3 && box.getItemCount() == 4);
        // The content column lists the property names and, for a count profile, the
        // isNumStatisticType suffix.
        assertEquals("Area,NE Type,Software Version" + getMessage(CreateProfileDialog.class, "isNumStatisticType"), table.getValueAt(3, 1));
        assertEquals("Mine", box.getItemAt(3).toString());
        edt(() -> { box.setSelectedIndex(3); table.setRowSelectionInterval(3, 3); });

        press(dialog, getString("modify"));
        ChooseProfileItemDialog change = onScreen(ChooseProfileItemDialog.class);
        // Choosing the information type should drop the count suffix from the row's content.
        edt(() -> { name(change).setText("Mine2"); button(change, getMessage(ChooseProfileItemDialog.class, "infoStatistic")).doClick(); });
        press(change, getString("ok"));
        // the row comes back with the new content; the panel drops its count column
        until(() -> "Area,NE Type,Software Version".equals(table.getValueAt(row(table, "Mine2"), 1)));
        until(() -> find(frame, JTable.class, t -> true).getColumnCount() == 3);

        // a second new profile gets a number of its own, so deleting it keeps the first
        press(dialog, getString("create"));
        ChooseProfileItemDialog other = onScreen(ChooseProfileItemDialog.class);
        edt(() -> { name(other).setText("Other"); button(other, getMessage(JCheckBoxFactory.class, "selectAll")).doClick(); });
        press(other, getString("ok"));
        until(() -> row(table, "Other") == 4 && box.getItemCount() == 5);

        edt(() -> { box.setSelectedIndex(4); table.setRowSelectionInterval(4, 4); });
        press(dialog, getString("delete"));
        // answer confirms the deletion and returns the question that was shown.
        assertEquals(getMessage(CreateProfileDialog.class, "confirmDeleteProfile.message"), answer());
        until(() -> table.getRowCount() == 4 && box.getItemCount() == 4);
        // Deleting the selected profile moves the panel's selection back to the first item.
        assertEquals(0, box.getSelectedIndex());
        assertEquals("Mine2", box.getItemAt(3).toString());
        // The three defaults plus Mine2.
        assertEquals(4, profiles(RESSTAT_NE_TYPE).size());
    }

    @Test
    public void emptyOrBlankNamesAndNoItemsAreRefused() throws Exception {
        ChooseProfileItemDialog dialog = onEdt(() -> new ChooseProfileItemDialog((Frame) null, "t", bean(RESSTAT_NE_TYPE), true));
        // Each case pairs a name with the message OK must show: empty, blank, and a valid name
        // with no items chosen.
        for (String[] c : new String[][] {{"", "profileNameNotNull"}, {"  ", "profileContainSpace"}, {"Mine", "profileItemNotNull"}}) {
            edt(() -> name(dialog).setText(c[0]));
            press(dialog, getString("ok"));
            assertEquals(getMessage(ChooseProfileItemDialog.class, c[1]), answer());
        }
        // None of the refused attempts added a profile.
        assertEquals(3, profiles(RESSTAT_NE_TYPE).size());
    }

    @Test
    public void defaultProfilesCanBeNeitherChangedNorDeleted() throws Exception {
        List<StatisticProfileBean> ne = profiles(RESSTAT_NE_TYPE);
        CreateProfileDialog dialog = onEdt(() -> new CreateProfileDialog((Frame) null, "t", ne.get(0)));
        edt(() -> { dialog.addDatas(List.copyOf(ne), ne.get(0)); dialog.pack(); });
        JTable table = find(dialog, JTable.class, t -> true);
        // Row 1, a default profile, is painted grey (220, 220, 220).
        assertEquals(new Color(220, 220, 220), onEdt(() -> table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground()));
        assertFalse(button(dialog, getString("modify")).isEnabled());
        AbstractButton delete = button(dialog, getString("delete"));
        assertFalse(delete.isEnabled());
        // its handler refuses too
        SwingUtilities.invokeLater(() -> delete.getActionListeners()[0].actionPerformed(null));
        assertEquals(getMessage(CreateProfileDialog.class, "cannotDeleteDefaultProfile"), answer());
        assertEquals(3, ne.size());
        // a click below the last row is no click on a profile
        MouseEvent below = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, table.getRowHeight() * 4, 1, false, MouseEvent.BUTTON1);
        edt(() -> table.dispatchEvent(below));
    }

    @Test
    public void aChangeThatFollowsADeleteReplacesItsOwnRow() throws Exception {
        List<StatisticProfileBean> ne = profiles(RESSTAT_NE_TYPE);
        StatisticProfileBean gone = bean(RESSTAT_NE_TYPE), kept = bean(RESSTAT_NE_TYPE);
        gone.setName("Gone");
        kept.setName("Kept");
        gone.setPropertyBeans(ne.get(0).getPropertyBeans());
        kept.setPropertyBeans(ne.get(0).getPropertyBeans());
        StatisticManager.addProfile(List.of(gone, kept));
        CreateProfileDialog dialog = onEdt(() -> new CreateProfileDialog((Frame) null, "t", ne.get(0)));
        edt(() -> { dialog.addDatas(List.copyOf(ne), ne.get(0)); dialog.pack(); });
        JTable table = find(dialog, JTable.class, t -> true);
        try {
            // both changes come off the event thread while it is busy
            CountDownLatch busy = new CountDownLatch(1);
            // Holds the event thread on the latch so the delete and the modify are both pending
            // when it resumes, and the modify must still replace Kept's own row.
            SwingUtilities.invokeLater(() -> { try { busy.await(); } catch (InterruptedException e) { } });
            StatisticManager.deleteProfile(List.of(gone));
            StatisticProfileBean changed = bean(RESSTAT_NE_TYPE);
            // Same number as Kept, so this is a change to that profile.
            changed.setNo(kept.getNo());
            changed.setName("Kept");
            changed.setPropertyBeans(ne.get(2).getPropertyBeans());
            StatisticManager.modifyProfile(List.of(changed));
            busy.countDown();
            // Three defaults plus Kept once Gone is deleted.
            until(() -> table.getRowCount() == 4);
            assertEquals("Area,NE Type,Software Version", onEdt(() -> table.getValueAt(3, 1)));
        } finally {
            // Removes Kept even when an assert fails, so the list goes back to its defaults.
            StatisticManager.deleteProfile(List.of(kept));
            edt(dialog::dispose);
        }
    }

    @Test
    public void aSaveTheServerFailsIsReportedAndOkWorksAgain() throws Exception {
        // the server holds no profiles of the type, so changing one of them fails
        List<StatisticProfileBean> ne = PROVIDER.getProfileMap().remove(RESSTAT_NE_TYPE);
        // Both removed lists are put back in finally.
        List<StatisticProfileBean> custom = PROVIDER.getProfileMap().remove(RESSTAT_CUSTOM_TYPE);
        try {
            ChooseProfileItemDialog items = onEdt(() -> new ChooseProfileItemDialog((Frame) null, "t", bean(RESSTAT_NE_TYPE), false));
            edt(() -> { name(items).setText("Mine"); button(items, getMessage(JCheckBoxFactory.class, "selectAll")).doClick(); });
            press(items, getString("ok"));
            assertTrue(answer().startsWith(getMessage(ChooseProfileItemDialog.class, "saveProfileFailed")));
            // OK must become usable again after the failure.
            until(() -> button(items, getString("ok")).isEnabled());

            CustomerSelectDialog own = onEdt(() -> new CustomerSelectDialog((Frame) null, "t", bean(RESSTAT_CUSTOM_TYPE), false));
            FHCheckBoxTree tree = find(own, FHCheckBoxTree.class, t -> true);
            // Node 13 is checked, moved across with ">", and a name is typed.
            edt(() -> { check(tree, TreeUtil.getNode(tree, 13)); button(own, ">").doClick(); name(own).setText("Onu"); });
            press(own, getString("ok"));
            assertTrue(answer().startsWith(getMessage(CustomerSelectDialog.class, "saveProfileFailed")));
            until(() -> button(own, getString("ok")).isEnabled());
        } finally {
            PROVIDER.getProfileMap().put(RESSTAT_NE_TYPE, ne);
            PROVIDER.getProfileMap().put(RESSTAT_CUSTOM_TYPE, custom);
        }
    }

    @Test
    public void aTypeThatOnlyHasInformationStatisticsMakesInformationProfiles() throws Exception {
        StatisticProfileBean bean = bean(RESSTAT_ONUEXITSERVICE_TYPE);
        ChooseProfileItemDialog dialog = onEdt(() -> new ChooseProfileItemDialog((Frame) null, "t", bean, true));
        // For this type the information option is preselected and the bean already has the
        // information type once the dialog is built.
        assertTrue(button(dialog, getMessage(ChooseProfileItemDialog.class, "infoStatistic")).isSelected());
        assertEquals(ProfileType.INFO_STATISTIC, bean.getType());
        edt(dialog::dispose);
    }

    @Test
    public void customDialogTakesAtMostSixtyItemsAndPuts457After401() throws Exception {
        // a group of 62 items (the custom class's 12 properties over again), 61 checked
        PropertyGroup many = new PropertyGroup();
        many.setId(9999);
        many.setLevel(1);
        List<Integer> nos = StatisticManager.getNodeBean(117).getPropertyIds();
        // i % 12 cycles through class 117's twelve property ids: 62 items are five full rounds
        // plus two.
        for (int i = 0; i < 62; i++) many.getPropertyIds().add(StatisticManager.getPropertyBean(nos.get(i % 12)));
        PROVIDER.getPropertyGroupMap().put(9999, many);
        StatisticProfileBean bean = bean(RESSTAT_CUSTOM_TYPE);
        CustomerSelectDialog dialog = onEdt(() -> new CustomerSelectDialog((Frame) null, "t", bean, true));
        FHCheckBoxTree tree = find(dialog, FHCheckBoxTree.class, t -> true);
        edt(() -> { for (int i = 0; i < 61; i++) check(tree, TreeUtil.getNode(tree, 9999).getChildAt(i)); });
        press(dialog, ">");
        // Moving 61 items is refused with the limit message naming the count, and nothing reaches
        // the bean.
        assertEquals(getMessage(CustomerSelectDialog.class, "maxSizeLimit").replace("{param}", "61"), answer());
        assertEquals(List.of(), bean.getPropertyNos());

        edt(() -> {
            tree.getCheckBoxTreeSelectionModel().clearSelection();
            // Checked in this order, yet the saved order asserted below is 13, 401, 457, 420.
            for (int no : new int[] {457, 420, 401, 13}) check(tree, TreeUtil.getNode(tree, no));
            button(dialog, ">").doClick();
            name(dialog).setText("Onu");
        });
        press(dialog, getString("ok"));
        until(() -> !dialog.isDisplayable());
        // Index 2: the profile saved after the custom type's first two.
        assertEquals(List.of(13, 401, 457, 420), profiles(RESSTAT_CUSTOM_TYPE).get(2).getPropertyNos());
    }

    static void check(FHCheckBoxTree tree, TreeNode node) {
        // Adds the node's path to the check selection, ticking it as a click would.
        tree.getCheckBoxTreeSelectionModel().addSelectionPath(TreeUtil.getPathFromNode(tree, node));
    }

    @Test
    public void licenceGatedProfilesStayHidden() throws Exception {
        JComboBox<?> box = showPanel(128);
        // Two licence-gated profiles are left out of the box for class 128.
        assertEquals(profiles(RESSTAT_ONULICENSE_TYPE).size() - 2, box.getItemCount());
        for (int i = 0; i < box.getItemCount(); i++) {
            // Neither hidden number, -15 nor -52, may be among the items.
            assertFalse(List.of(-15, -52).contains(((StatisticProfileBean) box.getItemAt(i)).getNo()));
        }
    }
}
