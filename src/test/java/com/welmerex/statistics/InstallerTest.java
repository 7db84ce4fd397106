/*
 * JUnit tests of the module start: a provider placed in front of the default lookup is loaded in
 * the background by Installer.restored and then checked against the configured tree, class beans,
 * properties, profiles and property groups, while a provider whose loadData reports an error must
 * bring up a message dialog. The static waitFor polling helper is also imported by the window
 * tests.
 */
package com.welmerex.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.IStatisticsDataProvider;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;
import org.openide.util.NbBundle;

/** The module start loads the statistics definitions through the registered provider. */
public class InstallerTest {

    /** Waits up to twenty seconds for the call to answer without throwing. */
    public static <T> T waitFor(Callable<T> call) throws Exception {
        // The deadline is fixed on entry, 20000 ms ahead.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                T value = call.call();
                // A null answer means not ready yet and polling continues; the first non-null
                // value is returned.
                if (value != null) {
                    return value;
                }
            } catch (RuntimeException ex) {
                // A RuntimeException is retried until the deadline and then rethrown, so the test
                // fails with the real cause; checked exceptions from call propagate at once.
                if (System.currentTimeMillis() > end) {
                    throw ex;
                }
            }
            if (System.currentTimeMillis() > end) {
                // Running out of time without an exception returns null, which callers then assert
                // against.
                return null;
            }
            // 50 ms between tries gives at most about 400 attempts in 20 seconds.
            Thread.sleep(50);
        }
    }

    @Test
    public void restoredLoadsTreeBeansPropertiesAndProfiles() throws Exception {
        final StatisticsDataProvider provider = new StatisticsDataProvider();
        // Placed first in the lookup, so the Installer finds this instance rather than a
        // registered one.
        TestLookup.setInstances(provider);
        new Installer().restored();
        // restored() has the provider load in the background.
        List<StatisticProfileBean> neProfiles = waitFor(() -> provider.getProfileBean(SelectObjNodeType.RESSTAT_NE_TYPE));
        // Reset right after the wait so the asserts below and later tests see the registered
        // services again; the provider stays reachable through the local.
        TestLookup.setInstances();
        assertNotNull(neProfiles);
        List<ProfileType> types = new ArrayList<ProfileType>();
        for (StatisticProfileBean profile : neProfiles) {
            assertTrue(profile.isDefaultProfile());
            types.add(profile.getType());
        }
        // All three NE profiles are default, and their types are asserted in list order, not just
        // as a set.
        assertEquals(List.of(ProfileType.INFO_STATISTIC, ProfileType.NUM_STATISTIC, ProfileType.LOGIC_STATISTIC), types);

        assertEquals(List.of(1, 2), provider.getTreeNodeMap().get(0));
        assertEquals(List.of(11, 12), provider.getTreeNodeMap().get(1));
        assertTrue(provider.getTreeNodeMap().get(22).contains(227));
        assertEquals("NE Resource Statistics", provider.getNodeBean(111).getName());
        assertTrue(provider.getNodeBean(111).isLeafNode());
        assertEquals(Integer.valueOf(211), Integer.valueOf(provider.getTreeNodeMap().get(21).get(0)));
        assertEquals(SelectObjNodeType.RESSTAT_ONULICENSE_TYPE,
                provider.getNodeBean(SelectObjNodeType.RESSTAT_ONULICENSE_TYPE, true).getNodeType());
        assertEquals("Count", provider.getPropertyBean(90).getName());
        // An unknown property number gives a bean numbered -1 rather than null.
        assertEquals(-1, provider.getPropertyBean(123456).getNo());
        // Key order is asserted, not only the set of ids.
        assertEquals(List.of(1001, 1002, 1003, 1004), new ArrayList<Integer>(provider.getPropertyGroupMap().keySet()));
    }

    @Test
    public void profilesLoadOnTheFirstAskAndATypeWithoutProfilesGivesNone() throws Exception {
        StatisticsDataProvider provider = new StatisticsDataProvider();
        // No restored() call here: the profiles come from the first getProfileBean call itself.
        assertEquals(3, provider.getProfileBean(SelectObjNodeType.RESSTAT_NE_TYPE).size());
        List<StatisticProfileBean> none = new ArrayList<StatisticProfileBean>();
        TestLookup.setInstances(provider);
        try {
            // With the provider in front, the helper finds no profile of the switch-port type and
            // leaves the passed list empty.
            new MockStatisticHelper().getProfileBean(null, SelectObjNodeType.RESSTAT_SWITCH_PORT, none);
        } finally {
            TestLookup.setInstances();
        }
        assertTrue(none.isEmpty());
    }

    @Test
    public void failedLoadIsReportedOnceTheWindowIsUp() throws Exception {
        IStatisticsDataProvider failing = new StatisticsDataProvider() {
            @Override
            public ErrorCode loadData() {
                // Reports an error code instead of loading; restored must turn this into the
                // loadStatisticsDataFailed message.
                return new ErrorCode(1, 5);
            }
        };
        final String message = NbBundle.getMessage(Installer.class, "loadStatisticsDataFailed");
        TestLookup.setInstances(failing);
        new Installer().restored();
        // The dialog appears asynchronously, so it is polled for by its option pane's message.
        JDialog shown = waitFor(() -> findDialogShowing(message));
        TestLookup.setInstances();
        assertNotNull("the failure message is shown", shown);
        // Disposed so the message does not stay on screen into later tests.
        shown.dispose();
    }

    private static JDialog findDialogShowing(String message) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                JOptionPane pane = findPane((JDialog) window);
                if (pane != null && message.equals(pane.getMessage())) {
                    return (JDialog) window;
                }
            }
        }
        return null;
    }

    private static JOptionPane findPane(JDialog dialog) {
        // A JOptionPane dialog holds the pane as the first child of its content pane; any other
        // dialog gives null.
        return dialog.getContentPane().getComponentCount() > 0
                && dialog.getContentPane().getComponent(0) instanceof JOptionPane
                ? (JOptionPane) dialog.getContentPane().getComponent(0) : null;
    }
}
