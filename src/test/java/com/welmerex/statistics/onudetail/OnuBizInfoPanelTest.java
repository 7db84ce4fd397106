/*
 * Tests the ONU business-statistics panel and the loader of its XML definitions. panel() finds
 * OnuBizInfoPanel among the AbstractOnuDetailPanel services registered in the global Lookup and
 * returns a fresh instance. show() builds an OntBean and calls showOnt on the Swing event thread.
 * tabs() then waits until every tab's table model has enough rows and flattens the titles, column
 * counts and row keys into one list for a single comparison. The loader test reads
 * StatisticProperty.xml and OnuBizStatisticProfile.xml with dom4j and works out each bean's
 * expected values again from the raw attributes.
 */
package com.welmerex.statistics.onudetail;

import static com.welmerex.statistics.InstallerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmerex.cm.ont.detail.AbstractOnuDetailPanel;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.statistics.configration.XmlPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.junit.Test;
import org.openide.util.Lookup;

/** The business-statistics tab of the ONU detail view and its definitions. */
public class OnuBizInfoPanelTest {

    /** A new instance of the registered panel, as the detail view makes one per view. */
    static OnuBizInfoPanel panel() throws Exception {
        // The registered instance only proves that the panel is registered; a new one is returned
        // so that no test sees an ONU another test showed.
        for (AbstractOnuDetailPanel registered : Lookup.getDefault().lookupAll(AbstractOnuDetailPanel.class)) {
            if (registered instanceof OnuBizInfoPanel) {
                return new OnuBizInfoPanel();
            }
        }
        // Reached when no registered detail panel is an OnuBizInfoPanel, which fails the calling
        // test.
        throw new AssertionError("OnuBizInfoPanel is not registered");
    }

    /**
     * Arguments in order: ONU id, NE id, slot, PON, grant number (the ONU no. in row keys) and ONU
     * type.
     */
    static void show(OnuBizInfoPanel panel, int id, int ne, int slot, int pon, int no, int type) throws Exception {
        OntBean ont = new OntBean();
        ont.setId(id);
        ont.setNeId(ne);
        ont.setSlotNo(slot);
        ont.setPonId(pon);
        ont.setGrantNo(no);
        ont.setType(type);
        // invokeAndWait blocks until showOnt has finished on the event thread, so the tabs it
        // builds exist before tabs() reads them; an exception in showOnt comes back wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> panel.showOnt(ont));
    }

    /** The tab titles, then per tab the visible column count and the rows' keys "slot/PON/ONU no./port". */
    static List<String> tabs(OnuBizInfoPanel panel, int rowsPerTab) throws Exception {
        // The content must be a JTabbedPane whose tabs are all StatisticResultPanels, or the casts
        // throw ClassCastException.
        JTabbedPane tabs = (JTabbedPane) panel.getContent();
        List<String> result = new ArrayList<String>();
        for (int t = 0; t < tabs.getTabCount(); t++) {
            JTable table = ((StatisticResultPanel) tabs.getComponentAt(t)).getGroupTable();
            TableModel model = table.getModel();
            // The condition yields null until this tab's model holds at least rowsPerTab rows, and
            // the same minimum applies to every tab; with rowsPerTab 2, the Voice tab must show
            // both of its ports.
            waitFor(() -> model.getRowCount() >= rowsPerTab ? model : null);
            // The column count comes from the JTable (the view), not the model, so columns hidden
            // in the view are not counted.
            result.add(tabs.getTitleAt(t) + ", " + table.getColumnCount() + " columns");
            for (int row = 0; row < model.getRowCount(); row++) {
                // Model columns 0, 1, 2 and 4 are read (column 3 is skipped) in model order, so a
                // view sort does not change the result; for example "4/1/1/3" is slot 4, PON 1,
                // ONU no. 1, port 3.
                result.add(model.getValueAt(row, 0) + "/" + model.getValueAt(row, 1) + "/" + model.getValueAt(row, 2)
                        + "/" + model.getValueAt(row, 4));
            }
        }
        return result;
    }

    @Test
    public void dataAndVoiceTabsShowTheRowsOfTheOnuAndItsPortsOnly() throws Exception {
        OnuBizInfoPanel panel = panel();
        show(panel, 130004, 100002, 4, 1, 1, 2);
        // ONU 130005 sits on the same PON of the same NE; ports 1-2 are GE data ports, 3-4 POTS voice ports.
        assertEquals(List.of("Data Service, 2 columns", "4/1/1/1", "4/1/1/2", "Voice Service, 2 columns", "4/1/1/3",
                "4/1/1/4"), tabs(panel, 2));
    }

    @Test
    public void switchingToAnOnuWithoutVoicePortsLeavesOnlyTheDataTab() throws Exception {
        OnuBizInfoPanel panel = panel();
        show(panel, 130004, 100002, 4, 1, 1, 2);
        // The second call replaces the first ONU on the same panel, so the Voice tab built for ONU
        // 130004 must be gone afterwards.
        show(panel, 130001, 100001, 3, 1, 1, 1);
        // rowsPerTab 4 makes the wait hold until all four data ports are listed.
        assertEquals(List.of("Data Service, 2 columns", "3/1/1/1", "3/1/1/2", "3/1/1/3", "3/1/1/4"), tabs(panel, 4));
    }

    /**
     * Resolves the file against StatisticXmlLoader's class under XmlPackage.THIS_PATH and casts
     * each XPath match to Element, so a path matching attributes or text would throw
     * ClassCastException.
     */
    static List<Element> elements(String file, String path) throws Exception {
        Document doc = new SAXReader().read(StatisticXmlLoader.class.getResource(XmlPackage.THIS_PATH + file));
        return doc.selectNodes(path).stream().map(n -> (Element) n).collect(Collectors.toList());
    }

    @Test
    public void loaderAppliesTheDefinitionRules() throws Exception {
        Map<Integer, PropertyBean> properties = StatisticXmlLoader.getPropertyMap();
        // Keys are lower case because each datatype attribute is lowercased before lookup, so
        // "Long" and "long" both give Long.class.
        Map<String, Class<?>> types = Map.of("int", Integer.class, "integer", Integer.class, "long", Long.class,
                "short", Short.class, "byte", Byte.class, "float", Float.class, "double", Double.class);
        List<Element> propertyElements = elements("StatisticProperty.xml", "//object/property");
        // Equal sizes tie the loaded map to the file's property elements, so no property is
        // dropped and none is added.
        assertEquals(propertyElements.size(), properties.size());
        for (Element e : propertyElements) {
            PropertyBean bean = properties.get(Integer.valueOf(e.attributeValue("id")));
            String width = e.attributeValue("width", "");
            String type = e.attributeValue("datatype", "");
            // A missing width attribute gives PropertyBean.DEFAULT_COL_WIDTH; width="80" gives 80.
            assertEquals(width.isEmpty() ? PropertyBean.DEFAULT_COL_WIDTH : Integer.parseInt(width), bean.getColWidth());
            // A missing datatype means String; a name absent from the map, such as "date", means
            // Object.
            assertEquals(type.isEmpty() ? String.class : types.getOrDefault(type.toLowerCase(), Object.class),
                    bean.getDataType());
        }
        Map<Integer, StatisticProfileBean> profiles = StatisticXmlLoader.getProfileMap();
        assertTrue(profiles.keySet().containsAll(List.of(StatisticXmlLoader.PROFILE_DATABIZ,
                StatisticXmlLoader.PROFILE_VOICEBIZ)));
        for (Element e : elements("OnuBizStatisticProfile.xml", "//object/profile")) {
            StatisticProfileBean profile = profiles.get(Integer.valueOf(e.attributeValue("id")));
            int type = Integer.parseInt(e.attributeValue("profiletype"));
            // profiletype 1 gives INFO_STATISTIC, 2 gives NUM_STATISTIC, and any other number
            // gives LOGIC_STATISTIC.
            assertEquals(type == 1 ? ProfileType.INFO_STATISTIC : type == 2 ? ProfileType.NUM_STATISTIC
                    : ProfileType.LOGIC_STATISTIC, profile.getType());
            // Only the exact text "1" marks a default profile; a missing attribute or any other
            // value means not default.
            assertEquals("1".equals(e.attributeValue("isdefault")), profile.isDefaultProfile());
            // nodetype is compared with the ordinal of the profile's node-type enum.
            assertEquals(Integer.parseInt(e.attributeValue("nodetype")), profile.getNodeType().ordinal());
            // Unknown property ids are left out, the others keep their order.
            assertEquals(Arrays.stream(e.attributeValue("propertyIds").split(",")).map(Integer::valueOf)
                    .filter(properties::containsKey).collect(Collectors.toList()), profile.getPropertyNos());
        }
    }
}
