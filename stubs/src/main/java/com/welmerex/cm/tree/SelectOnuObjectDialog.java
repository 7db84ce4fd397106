// Stand-in for the host's ONU exit-service scope dialog (not served): a modal tree down to PON ports, alarm reasons and a time range.
package com.welmerex.cm.tree;

import com.welmerex.component.tree.AlmTreeRender;
import com.welmerex.component.tree.ChoosedAllTree;
import com.welmerex.component.tree.FilterBean;
import com.welmerex.component.tree.ITreeNodeFilter;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.core.BitUtils;
import com.welmerex.interfaces.core.ConfigBean;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.tree.TreeNode;

import org.openide.util.NbBundle;

public class SelectOnuObjectDialog extends AbstractObjectSelectDialog {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private final Options options;

    /** neObjectMap / bean: the PON ports (NE id -> board id and port number) and settings chosen last time (bean may be null). */
    public SelectOnuObjectDialog(Frame owner, String title, List<Integer> neIds, List<Integer> acceptNeTypes,
            Map<Integer, List<ObjectToPort>> neObjectMap, OnuServiceOutBean bean, SelectObjNodeType nodeType) {
        this(owner, title, neIds, neObjectMap, bean, createTree(acceptNeTypes), new Options());
    }

    private SelectOnuObjectDialog(Frame owner, String title, List<Integer> neIds,
            Map<Integer, List<ObjectToPort>> neObjectMap, OnuServiceOutBean bean, ChoosedAllTree tree,
            Options options) {
        super(owner, title, tree, options.panel);
        this.options = options;
        Date now = new Date();
        boolean power = true;
        boolean fiber = true;
        Date from = new Date(now.getTime() - WEEK);
        Date to = now;
        if (bean != null) {
            power = bean.isbPowerFailure();
            fiber = bean.isbFiberBroken();
            from = parse(bean.getStrBeginTime(), from);
            to = parse(bean.getStrEndTime(), to);
        }
        options.powerFailure.setSelected(power);
        options.fiberBroken.setSelected(fiber);
        options.beginTime.setValue(from);
        options.endTime.setValue(to);
        preselect(neIds, neObjectMap == null ? Collections.<Integer, List<ObjectToPort>>emptyMap() : neObjectMap);
    }

    /** The alarm-reason and time-range controls under the tree. */
    private static final class Options {
        final JCheckBox powerFailure = new JCheckBox(NbBundle.getMessage(SelectOnuObjectDialog.class, "powerFailure"));
        final JCheckBox fiberBroken = new JCheckBox(NbBundle.getMessage(SelectOnuObjectDialog.class, "fiberBroken"));
        final JSpinner beginTime = dateSpinner();
        final JSpinner endTime = dateSpinner();
        final JPanel panel = new JPanel(new GridLayout(2, 1));

        Options() {
            JPanel reasons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            reasons.add(new JLabel(NbBundle.getMessage(SelectOnuObjectDialog.class, "alarmReason")));
            reasons.add(powerFailure);
            reasons.add(fiberBroken);
            JPanel times = new JPanel(new FlowLayout(FlowLayout.LEFT));
            times.add(new JLabel(NbBundle.getMessage(SelectOnuObjectDialog.class, "timeRange")));
            times.add(beginTime);
            times.add(new JLabel("-"));
            times.add(endTime);
            panel.add(reasons);
            panel.add(times);
        }

        private static JSpinner dateSpinner() {
            JSpinner spinner = new JSpinner(new SpinnerDateModel());
            spinner.setEditor(new JSpinner.DateEditor(spinner, TIME_FORMAT));
            return spinner;
        }
    }

    private static Date parse(String text, Date fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(text);
        } catch (ParseException ex) {
            return fallback;
        }
    }

    private static ChoosedAllTree createTree(final List<Integer> acceptNeTypes) {
        ITreeNodeFilter filter = ponFilter(acceptNeTypes, NodeType.PORT);
        List<NodeType> showTypes = Arrays.asList(NodeType.LOGICFIELD, NodeType.NET, NodeType.SHELF, NodeType.BOARD,
                NodeType.PORT);
        FilterBean filterBean = new FilterBean(filter, Arrays.asList(NodeType.PORT), null, null, null, true,
                showTypes, null);
        return new ChoosedAllTree(CoreUtils.getIObjectTreeManager(), new AlmTreeRender(false), filterBean);
    }

    private void preselect(List<Integer> neIds, Map<Integer, List<ObjectToPort>> neObjectMap) {
        Set<Long> nes = new HashSet<Long>();
        Set<Long> ports = new HashSet<Long>();
        for (Integer neId : neIds) {
            if (neObjectMap.containsKey(neId)) {
                nes.add(neId.longValue());
                for (ObjectToPort port : neObjectMap.get(neId)) {
                    ports.add(BitUtils.convertToLong(port.getiObjectId(), port.getiPortNo()));
                }
            }
        }
        treeManager.batchExpandNeNode(nes, true);
        List<TristateMutableTreeNode> hits = new ArrayList<TristateMutableTreeNode>();
        Enumeration<TreeNode> en = treeManager.getRoot().breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if (node.getType() == NodeType.PORT && ports.contains(node.getId())) {
                hits.add(node);
            }
        }
        treeManager.batchSelectObjs(hits);
    }

    @Override
    void ok() {
        Date from = (Date) options.beginTime.getValue();
        Date to = (Date) options.endTime.getValue();
        if (!options.powerFailure.isSelected() && !options.fiberBroken.isSelected()) {
            JOptionPane.showMessageDialog(this, NbBundle.getMessage(SelectOnuObjectDialog.class, "reasonRequired"));
            return;
        }
        if (from.after(to)) {
            JOptionPane.showMessageDialog(this, NbBundle.getMessage(SelectOnuObjectDialog.class, "timeOrder"));
            return;
        }
        loadCheckedNes();
        List<Integer> selectedNes = new ArrayList<Integer>();
        Map<Integer, List<ObjectToPort>> nePortMap = new HashMap<Integer, List<ObjectToPort>>();
        Enumeration<TreeNode> en = treeManager.getRoot().breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if (!node.isChecked()) {
                continue;
            }
            if (node.getType() == NodeType.NET) {
                selectedNes.add((int) node.getId());
            } else if (node.getType() == NodeType.PORT) {
                ObjectToPort port = new ObjectToPort();
                port.setiObjectId((int) ancestor(node, NodeType.BOARD).getId());
                port.setiPortNo(((ConfigBean) node.getUserObject()).getNo());
                int neId = (int) ancestor(node, NodeType.NET).getId();
                nePortMap.computeIfAbsent(neId, k -> new ArrayList<ObjectToPort>()).add(port);
            }
        }
        if (!checkSelectedNes(selectedNes)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        OnuServiceOutBean bean = new OnuServiceOutBean();
        bean.setoNeObjectMap(nePortMap);
        bean.setbPowerFailure(options.powerFailure.isSelected());
        bean.setbFiberBroken(options.fiberBroken.isSelected());
        bean.setStrBeginTime(format.format(from));
        bean.setStrEndTime(format.format(to));
        setOkClicked();
        freshData(selectedNes, nePortMap, bean);
        dispose();
    }

    /** Returning false keeps the dialog open. */
    protected boolean checkSelectedNes(List<Integer> selectedNes) {
        return true;
    }

    /** Called on OK after the checks accepted the choice. */
    protected void freshData(List<Integer> selectedNes, Map<Integer, List<ObjectToPort>> selectNeOnuMap,
            OnuServiceOutBean bean) {
    }
}
