// Stand-in for the host's ONU list/detail view (not served): the inventory's ONUs in a list, the registered detail panels of the chosen one in tabs; its board-view lookup and its bundle.
package com.welmerex.cm.ont;

import com.welmerex.cm.ont.detail.AbstractOnuDetailPanel;
import com.welmerex.component.tree.IObjectTreeManager;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardViewBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.core.ConfigBean;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

import org.openide.util.Lookup;

public class OntListDetailComponent extends JPanel {

    private final List<OntBean> onts = new ArrayList<OntBean>();
    private final DefaultListModel<String> names = new DefaultListModel<String>();
    private final JList<String> list = new JList<String>(names);
    private final JTabbedPane tabs = new JTabbedPane();
    /** The ONU each panel shows. */
    private final Map<AbstractOnuDetailPanel, OntBean> shown = new HashMap<AbstractOnuDetailPanel, OntBean>();

    /** The ONUs of the object tree; one tab per registered detail panel, each a new instance of its class. */
    public OntListDetailComponent() {
        super(new BorderLayout());
        IObjectTreeManager tree = CoreUtils.getIObjectTreeManager();
        collect(tree, tree.getRoot(), 0, 0);
        for (AbstractOnuDetailPanel registered : Lookup.getDefault().lookupAll(AbstractOnuDetailPanel.class)) {
            try {
                AbstractOnuDetailPanel panel = registered.getClass().getDeclaredConstructor().newInstance();
                tabs.addTab(panel.getTitle(), panel);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> refresh());
        tabs.addChangeListener(e -> refresh());
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list), tabs));
    }

    private void collect(IObjectTreeManager tree, ConfigBean bean, int slot, int pon) {
        if (bean == null) {
            return;
        }
        if (bean.getType() == NodeType.ONT) {
            OntBean ont = new OntBean();
            ont.setId(bean.getId());
            ont.setNeId(bean.getNetId());
            ont.setSlotNo(slot);
            ont.setPonId(pon);
            ont.setGrantNo(bean.getNo());
            ont.setType(tree.getTypeDetail(bean));
            onts.add(ont);
            names.addElement(bean.getName() + " (NE " + bean.getNetId() + ", " + slot + "-" + pon + "-" + bean.getNo() + ")");
            return;
        }
        for (ConfigBean child : tree.getChildren(bean)) {
            collect(tree, child, bean.getType() == NodeType.BOARD ? bean.getNo() : slot,
                    bean.getType() == NodeType.PORT ? bean.getNo() : pon);
        }
    }

    /** Shows the chosen ONU in the selected tab and in every tab not loaded only once shown. */
    private void refresh() {
        int index = list.getSelectedIndex();
        for (int t = 0; index >= 0 && t < tabs.getTabCount(); t++) {
            AbstractOnuDetailPanel panel = (AbstractOnuDetailPanel) tabs.getComponentAt(t);
            OntBean ont = onts.get(index);
            if (shown.get(panel) != ont && (t == tabs.getSelectedIndex() || !panel.isDelayRefresh())) {
                shown.put(panel, ont);
                panel.showOnt(ont);
            }
        }
    }

    /** The ports of the ONU type from the IOntBoardViewProvider in the default Lookup; null when none answers. */
    public static BoardViewBean getBoardViewBean(int ontType) {
        IOntBoardViewProvider provider = Lookup.getDefault().lookup(IOntBoardViewProvider.class);
        return provider == null ? null : provider.getBoardViewBean(ontType);
    }
}
