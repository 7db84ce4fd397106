/*
 * Shows the results of one statistic category in a Swing table: a profile combo box picks the
 * profile whose columns are shown, a scope dialog picks NEs or logic ids, and a refresh starts a
 * server-side pull whose rows arrive in rounds through StatisticQueryCallBack. Profiles are loaded
 * on a worker thread at construction. After that a message listener keeps the combo in step,
 * posting every add, delete and edit to the event thread. Selecting a profile rebuilds the table
 * model and layer, clears them, and starts a query again when a scope is already chosen. The
 * controls, the progress bar and two timers are shared state: one timer shows elapsed time, the
 * other cancels a pull after five minutes with no data.
 */
package com.welmerex.statistics.components;

import Ice.ByteSeqHolder;

import com.welmerex.biz.core.util.NeObjectUtil;
import com.welmerex.busclient.SerializeTool;
import com.welmerex.busclient.UnmRpcReturnCODE;
import com.welmerex.cm.tree.ObjectToPort;
import com.welmerex.cm.tree.OnuServiceOutBean;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.cm.tree.SelectObjectDialog;
import com.welmerex.cm.tree.SelectOnuObjectDialog;
import com.welmerex.component.controls.TableButtonSelectionListener;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.ThreadUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.ICurrentUser;
import com.welmerex.interfaces.anm.statistic.IStatisticMsgListener;
import com.welmerex.interfaces.anm.statistic.IStatisticQueryCallBack;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.anm.statistic.StatisticTaskOnuServiceOutBean;
import com.welmerex.interfaces.anm.statistic.StstisticResultBean;
import com.welmerex.interfaces.anm.statistic.StstisticTaskBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.statistics.StatisticManager;
import com.welmerex.statistics.bean.StatisticTableModel;
import com.welmerex.statistics.util.StatisticUtils;
import com.google.common.collect.Maps;
import com.jidesoft.utils.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;

import unmapi.resstatistics.RPC_EXEC_ONU_EXIT_SERVICE;
import unmapi.resstatistics.RPC_OBJECT_PORT;
import unmapi.resstatistics.RPC_STAT_EXPORT_FORMAT;
import unmapi.resstatistics.ResstatExtendInfoIce;

public class StatisticResultPanel extends JComponent {
    /**
     * Separates the levels of a logic path; formatLogic and getParentLogic use it to normalize
     * paths and find each path's parent when logic totals are summed.
     */
    public static final String LOGIC_DIVIDER = "/";//逻辑分隔符
    private ResourceBundle bundle = ResourceManager.getBundle(StatisticResultPanel.class);
    private Logger logger = Logger.getLogger(StatisticResultPanel.class);
    private StatisticClassBean classBean = null;
    /**
     * Minimum gap in milliseconds between two accepted refresh or stop clicks; checkFreshTime
     * compares with a strict greater-than, so clicks exactly 1000 ms apart are still rejected.
     */
    private final int freshCallBaceTime = 1000;//控制刷新数据请求时间间隔最低值， 当前至少1秒间隔
    /**
     * Time of the last accepted click; zero means none yet, and checkFreshTime accepts a click at
     * once in that case.
     */
    private long lastFreshTime = 0;
    private JPanel resultPanel = JPanelFactory.createPanel(new BorderLayout());
    /**
     * Replaced together with tableModel by changeResultTablePanel on each profile change; both
     * stay null until a first profile is selected, and clearTable, setRefreshEnable and the
     * callback dereference them.
     */
    private StatisticResultLayer tableLayer = null;
    private StatisticTableModel tableModel = null;
    private JPanel profileSelectPanel = JPanelFactory.createPanel(new BorderLayout());
    private JLabel profileLabel = JLabelFactory.createLabel(ResourceManager.getMessage(getClass(), "profileLabel"));
    /**
     * Holds StatisticProfileBean items; its selection decides which table is shown and which
     * profile a query uses, and msgListener edits its items only on the event thread.
     */
    private JComboBox profileBox = new JComboBox();
    /**
     * While a scope dialog is open its field is non-null, and the scope button then only refocuses
     * it; each dialog's setDialogNull clears the field again.
     */
    private SelectObjectDialog dialog = null;
    private CountStatisticDialog logicDialog = null;
    /**
     * Set from the count dialog's choice in its freshData; they decide whether a query is scoped
     * by logicIds or by neIds and how the total row is summed.
     */
    private boolean isLogicStatistic;
    private boolean isAreaStatistic;
    /**
     * Fixed at construction from the node type; it disables the scope button, forces a numeric
     * table without a popup menu, and lets a query run with no NE chosen.
     */
    private boolean isEquivalentStatistic;//是否是统计等效上联口
    private SelectOnuObjectDialog onuDialog = null;
    /**
     * Filter settings returned by the ONU scope dialog; objectToByte serializes them into the
     * extend info of an ONU service-out query.
     */
    private OnuServiceOutBean onuServiceOutBean = null;

    private JButton createProfileBtn = JButtonFactory.createButton(ResourceManager.getMessage(getClass(),
                                                                                              "createProfileBtn"));
    private JButton setScopeBtn = JButtonFactory.createButton(bundle.getString("statisticScope"));
    private JButton freshBtn = JButtonFactory.createButton(bundle.getString("freshBtn"));//刷新
    private JButton stopFreshBtn = JButtonFactory.createButton(bundle.getString("stopFreshBtn"));//停止刷新
    private JPanel buttonPanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.RIGHT));
    private JComponent tableRowInfo; // 统计表格行数信息（总数或选中数）

    /**
     * Set when a query starts; both the elapsed-time label and the total time shown in the row
     * info are computed from it.
     */
    private long startTime = 0;
    private javax.swing.Timer timeAction;
    private JLabel timeLabel; //处理时间
    /**
     * Non-null only while a query runs; stopProcesshandle nulls it, and the callback and the
     * row-info listener check it to tell a finished query (value 100) from a stopped one.
     */
    private JProgressBar progressbar;
    // 状态栏，显示文本
    private JLabel lblStatusBarText;

    /**
     * NE ids chosen in a scope dialog; freshData replaces the list with the dialog's selection,
     * and an empty list means no scope, so a profile change then starts no query.
     */
    private List<Integer> neIds = new ArrayList<Integer>();
    private List<Integer> logicIds=new ArrayList<Integer>(); //统计逻辑利用逻辑ID，统计范围中的逻辑id集合(非ne id)
    /**
     * Maps an NE id to the object ids chosen under it; it goes out with a query only for ONU WAN,
     * ONU ACL profile and ONU service-out statistics.
     */
    private Map<Integer, List<Integer>> neOnuMap = new HashMap<Integer, List<Integer>>();
    /**
     * Maps an NE id to the object and port pairs picked in the ONU scope dialog; changeMapToIce
     * copies it into the RPC structure.
     */
    private Map<Integer, List<ObjectToPort>> oNeObjectMap = new HashMap<Integer, List<ObjectToPort>>();

    /**
     * Receives profile add, delete and modify notices; profiles of another node type are skipped
     * and every combo change is posted with invokeLater. It is registered in initListener and
     * again in addNotify, and removed in removeNotify.
     */
    private IStatisticMsgListener msgListener = new IStatisticMsgListener() {
        @Override
        public void onAddProfile(int loginIndexI,List<StatisticProfileBean> profileBeans) {
            for(final StatisticProfileBean profileBean : profileBeans ){
                if(profileBean == null || !isCurrentStatisticNode(profileBean)){
                    continue;
                }
                // Adding the first item to an empty combo makes the combo model select it, which
                // fires the item listener and builds the table for that profile.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        profileBox.addItem(profileBean);
                    }
                });
        	}
        }

        @Override
        public void onDeleteProfile(int loginIndexI,List<StatisticProfileBean>  profileBeans) {
        	for(final StatisticProfileBean profileBean : profileBeans ){
        	   if(profileBean == null){
                   return;
               }
            if(!isCurrentStatisticNode(profileBean)){
                continue;
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    //删除选中项 将列表中默认选项定为第一项
                    int itemCount = profileBox.getItemCount();
                    StatisticProfileBean selectedItem = (StatisticProfileBean)profileBox.getSelectedItem();
                    // Selecting index 0 first moves the view off the deleted profile; if that
                    // first item is itself removed, the combo model moves the selection to its
                    // neighbour, or to null when it was the only item.
                    if (selectedItem!= null&&profileBean.getNo() == selectedItem.getNo()) {
                        profileBox.setSelectedIndex(0);
                    }
                    // Profiles are matched by number, not by identity, so the notice's bean need
                    // not be the same object as the combo item.
                    for (int index= 0;index < itemCount;index++) {
                        StatisticProfileBean bean = (StatisticProfileBean)profileBox.getItemAt(index);
                        if (bean.getNo() == profileBean.getNo()) {
                            profileBox.removeItem(bean);
                            break;
                        }
                    }
                    selectedItem = (StatisticProfileBean)profileBox.getSelectedItem();
                    if (selectedItem == null) {//列表切换前后没有可选项情况
                        // With nothing left to select, changeResultTablePanel(null) empties the
                        // result panel and returns before building any table.
                        changeResultTablePanel(null);
                    }
                }
            });
            }
        }

        @Override
        public void onModifyProfile(int loginIndexI,List<StatisticProfileBean> profileBeans) {
        	for(final StatisticProfileBean profileBean : profileBeans ){
        	  if(profileBean == null){
                  return;
              }
            if(!isCurrentStatisticNode(profileBean)){
                continue;
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                int itemCount = profileBox.getItemCount();
                // The matching combo item is updated in place rather than replaced, so the combo's
                // selection and item order stay as they are.
                for(int index = 0;index < itemCount;index++) {
                    StatisticProfileBean bean = (StatisticProfileBean)profileBox.getItemAt(index);
                    if (bean.getNo() == profileBean.getNo()) {
                        bean.setName(profileBean.getName());
                        bean.setPropertyBeans(profileBean.getPropertyBeans());
                        bean.setTreePaths(profileBean.getTreePaths());
                        bean.setType(profileBean.getType());
                        break;
                    }
                }
                StatisticProfileBean selectedItem = (StatisticProfileBean)profileBox.getSelectedItem();
                if (isProfileSame(selectedItem, profileBean)) {//修改当前视图选项情况
                    if (isLogicStatistic) {//逻辑统计，选项逻辑标签名称已发生变化
                        profileBean.setType(ProfileType.LOGIC_STATISTIC);
                    }
                    // The table is rebuilt from the notice's bean rather than the combo item, so a
                    // logic view keeps the LOGIC_STATISTIC type set just above.
                    changeResultTablePanel(profileBean);
                }
                 }
            });
            }
        }
    };

    /**
     * @param bean
     *            当前通知的选项
     * @return true 表明是当前的节点类型，否则为false
     */
    private boolean isCurrentStatisticNode(StatisticProfileBean bean) {
        // Notices carry profiles of every node type; only those whose node type matches this
        // panel's classBean are applied.
        if (bean.getNodeType() == classBean.getNodeType()) {
            return true;
        }
        return false;
    }

    private boolean isProfileSame (StatisticProfileBean bean1, StatisticProfileBean bean2) {
        // Two beans count as the same profile when both number and node type match; references are
        // not compared.
        if (bean1.getNo() == bean2.getNo()) {
            if (bean1.getNodeType() == bean2.getNodeType()) {
                return true;
            }
        }
        return false;
    }
    
    private String getSeason(String str) {
        // Maps a code string to localized names; the combined code gives both names joined by a
        // comma, and any other input, null included, gives an empty string.
        if("2340".equals(str)) {
            return bundle.getString("2340");
        }else if("2400".equals(str)) {
            return bundle.getString("2400");
        }else if("23402400".equals(str)) {
            return bundle.getString("2340") + "," + bundle.getString("2400");
        }
        return "";
    }

    private String getTime(String str) {
        // Replaces each English unit word with its localized form padded by spaces, so
        // "2Days3Hours" becomes "2 <Days> 3 <Hours> " with the bundle's words; null or empty input
        // gives an empty string.
        if(null == str || "".equals(str)){return "";}
        String returnStr = str;
        returnStr = returnStr.replace("Days", " " + bundle.getString("Days") + " ");
        returnStr = returnStr.replace("Hours", " " + bundle.getString("Hours") + " ");
        returnStr = returnStr.replace("Minutes", " " + bundle.getString("Minutes") + " ");
        returnStr = returnStr.replace("Seconds", " " + bundle.getString("Seconds"));
        return returnStr;
    }

    private String getPwdMask(Object obj) {
        // Returns one asterisk per character of the value's text, so "abc" gives "***"; null or
        // empty text gives null rather than an empty string.
        String result = null;
        if (obj == null || obj.toString().length() == 0) {
            result = null;
        }else {
            char[] chars = new char[obj.toString().length()];
            Arrays.fill(chars, '*');
            result = new String(chars);
        }
        return result;
    }
    
  
    /**
     * One callback instance serves every query of this panel; a new query cancels the old pull
     * before setTaskBean replaces the task, and onPullCallEnd ignores an end whose id is not the
     * current pull's.
     */
    private IStatisticQueryCallBack callBack = new StatisticQueryCallBack();
    
    private class StatisticQueryCallBack extends IStatisticQueryCallBack {
        /**
         * Task of the current query; it decides how rows are converted and whether a total row is
         * added.
         */
        StstisticTaskBean taskBean = null;
        private javax.swing.Timer outTimer;
        /** The total row added after the rounds received so far. */
        private Vector lastTotalRow;

        /**
         * Called from a query's background worker just before the query is sent.
         */
        public void setTaskBean(StstisticTaskBean taskBean) {
            this.taskBean = taskBean;
            // A new five-minute timer is created for each task, replacing the earlier one; when it
            // fires, it cancels the pull and re-enables the controls.
            startOutTimer(5 * 60 * 1000);
        }

        /**
         * Handles one delivery of result rounds. Each bean's rows are converted and appended in
         * chunks, followed by a fresh total row, and its progress moves the bar; at 100 the
         * timeout stops and the whole table is refreshed.
         */
        public void onReceiveDatas(List<StstisticResultBean> beans) {
			SelectObjNodeType nodeType = classBean.getNodeType();
			for (StstisticResultBean bean : beans) {
				List<Vector<String>> rawDataList = bean.getDatas();
				if ((rawDataList != null)) {
					// Each batch that carries data restarts the five-minute timeout, so the limit
					// applies to silence between batches rather than to the whole query; a stopped
					// query has none.
					javax.swing.Timer timer = outTimer;
					if (timer != null) {
						timer.restart();
					}
					List<Vector> displayDataList = new ArrayList<Vector>();
					for (Vector<String> data : rawDataList) {
						// For optical link power rows of three cells, the first two cells hold
						// property numbers that are replaced by the property names.
						if (nodeType == SelectObjNodeType.RESSTAT_PON_DEVICECAP_TYPE// 光链路功率,空闲字段值转换
								&& data.size() == 3) {
							String value1 = data.get(0);
							String value2 = data.get(1);
							value1 = StatisticUtils.getPropertyName(Integer.valueOf(value1));
							value2 = StatisticUtils.getPropertyName(Integer.valueOf(value2));
							data.setElementAt(value1, 0);
							data.setElementAt(value2, 1);
						}
						// Four-cell rows carry an extra leading cell, so the property numbers sit
						// in cells 1 and 2 instead.
						if (nodeType == SelectObjNodeType.RESSTAT_PON_DEVICECAP_TYPE// 光链路功率
								&& data.size() == 4) {//增加最小值、当前值和最大值
							String value1 = data.get(1);
							String value2 = data.get(2);
							value1 = StatisticUtils.getPropertyName(Integer.valueOf(value1));
							value2 = StatisticUtils.getPropertyName(Integer.valueOf(value2));
							data.setElementAt(value1, 1);
							data.setElementAt(value2, 2);
						}
						/* 有效服务在线 有效用保激活 */
						if (nodeType == SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE && data.size() == 6) {
							String season = data.get(4);
							String time = data.get(5);
							data.setElementAt(season, 4);
							data.setElementAt(time, 5);
						}

						// With a task set, inverseData turns each cell into its property's number
						// type so the model holds numbers rather than strings; before any task is
						// set, rows are added as they came.
						displayDataList.add(null == taskBean ? data : inverseData(data));
						// Rows reach the model in chunks of 100, so a round of 250 rows makes
						// three addRows calls: 100, 100, then 50 after the loop.
						if (displayDataList.size() >= 100) {
							tableModel.addRows(displayDataList);
							displayDataList.clear();
						}
					}
					tableModel.addRows(displayDataList);
                    if(!rawDataList.isEmpty()) {
                        // 每一轮汇总数据
                        addTotalRow();
                    }

					// The total row was just appended last, so its index is rowCount - 1; only
					// numeric, logic and equivalent results get the grey total row.
					if (!rawDataList.isEmpty() && (ProfileType.NUM_STATISTIC.equals(taskBean.getStatisticType())
							|| ProfileType.LOGIC_STATISTIC.equals(taskBean.getStatisticType()) || isEquivalentStatistic)) {
						setTotalRowBackGroundColor(tableLayer.getSortableTable(), tableModel.getRowCount() - 1);
					}
				}
				// The progress bar is gone once the query is stopped, while a round may still be
				// on its way.
				JProgressBar bar = progressbar;
				// The field is read once into a local, so a stop that nulls progressbar cannot
				// make it vanish between the check and the use.
				if (bar != null) {
					bar.setValue(bean.getProgress());
				}
				// At 100 percent the query is complete: the timeout stops, and
				// fireTableDataChanged lets the row-info listener add the total time.
				if (bar != null && bar.getValue() == 100) {
					stopOutTimer();
					tableModel.fireTableDataChanged();
				}
			}
		}

        public void onRemoveKeyMsg(long i64Key) {

        }

		@Override
		public void onPullCallEnd(ErrorCode stRetCode, String strExtInfo) {
			// An end notice for an earlier query, told apart by strExtInfo, is dropped so it
			// cannot reset the controls of the query now running.
			if (getPullCallable() != null && !getPullCallable().getId().equals(strExtInfo))// 判断是否是当前id号的回调
				return;
			// Ending the pull cancels it, removes the progress area, turns the controls back on
			// and stops the timeout.
			getPullCallable().cancel();
			stopProcesshandle();
			setRefreshEnable(true);
			stopOutTimer();
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// Only when the table holds exactly the configured row limit does the status
					// text show the row-limit tip with the limit filled in.
					int rowLimit=GlobalLocalSettingMgr.getSetting().getTableRowLimit();//表格最大限制行数
					if(tableLayer.getSortableTable().getRowCount()==rowLimit){
					    lblStatusBarText.setText(bundle.getString("rowLimitTip").replace("{ROWLIMIT}", rowLimit+""));//表格达到最大限制数
					}
				}
			});

		}

        /**
         * Replaces any running timeout with a one-shot Swing timer; when it fires, it cancels the
         * pull, shows the timeout error, removes the progress area and re-enables the controls.
         */
        private void startOutTimer(int time) {
            stopOutTimer();
            outTimer = new javax.swing.Timer(time, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // The event can already be queued when stopOutTimer nulls the field; this
                    // check then drops it.
                    if(outTimer == null){
                        return;
                    }
                    stopOutTimer();
                    if(callBack.getPullCallable() != null) {
                        callBack.getPullCallable().cancel();
                    }
                    JideOptionPaneFactory.createDetailsDialog(bundle.getString("timeOutError"));
                    stopProcesshandle();
                    setRefreshEnable(true);
                }
            });
            outTimer.setRepeats(false);
            outTimer.start();
        }

        private void stopOutTimer() {
            // Only a running timer is stopped and the field cleared; otherwise the field is left
            // as it is.
            if(outTimer != null && outTimer.isRunning()){
                outTimer.stop();
                outTimer = null;
            }
        }

        /**
         * Appends a summary row whose first cell is the localized total label and whose other
         * cells are "--", except the count columns. Information statistics get no total row unless
         * this is the equivalent uplink view.
         */
        private void addTotalRow() {
            // 等效上联口不屏蔽流量型的统计
            if (!isEquivalentStatistic) {
                // 流量型统计不需要统计最后一行，直接返回即可
                if (ProfileType.INFO_STATISTIC.equals(taskBean.getStatisticType())) {
                    return;
                }
            }
            // A later round's total replaces the earlier one, which is not summed again.
            int lastTotalRowIndex = tableModel.getDataVector().indexOf(lastTotalRow);
            if (lastTotalRowIndex >= 0) {
                tableModel.removeRow(lastTotalRowIndex);
            }
            // The row is sized to the model's current column count, so it follows whatever columns
            // clearTable last set.
            int colCount = tableModel.getColumnCount();
            Vector totalRow = new Vector(colCount);
            totalRow.add(bundle.getString("total"));
            for(int index = 1; index < colCount; index++) {
                totalRow.add("--");
            }
            if(isEquivalentStatistic){
                // Equivalent view: the second-to-last column is summed as a whole number and the
                // last column as a two-decimal value, so cells 3.5 and 1.25 give "4.75".
                int realTotal = (int)countTotal(colCount - 2);
                double equivalentTotal = countTotal(colCount - 1);
                totalRow.setElementAt(realTotal, colCount - 2);
                totalRow.setElementAt(String.format("%.2f", equivalentTotal), colCount - 1);
            }else if(classBean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {
                // 实用率
                int realTotal = (int)countTotal(colCount - 2);
                totalRow.setElementAt(realTotal, colCount - 2);
                totalRow.setElementAt("100%", colCount - 1);
            }else{
                // Logic statistics add up only the paths with no ancestor path in the table; other
                // types sum the last column over every row.
                int total = (int)(isLogicStatistic ? countTotalOnLogic(colCount - 1) : countTotal(colCount - 1));
                totalRow.setElementAt(total, colCount - 1);//统计统计总数
            }
            tableModel.addRow(totalRow);
            lastTotalRow = totalRow;
        }

        /**
         * Sums a column by parsing each cell's text as a double; cells that do not parse, such as
         * "--", are logged and skipped. The old total row was removed before this runs, so it is
         * not counted.
         */
        private double countTotal(int numberCol) {
            int rowCount = tableModel.getRowCount();
            double total = 0;
            for(int row = 0; row < rowCount; row++) {
                Object value = tableModel.getValueAt(row, numberCol);
                try{
                    total+=Double.parseDouble(value.toString());
                }catch(NumberFormatException ex){
                    logger.error(ex);
                }
            }
            return total;
        }

        /**
         * First sums the column for each normalized logic path, then adds only the paths with no
         * ancestor among the keys. Rows "a"=5, "a/b"=3 and "c"=2 give keys "/a", "/a/b" and "/c";
         * "/a/b" has parent "/a", so the total is 5+2=7.
         */
        private double countTotalOnLogic(int numberCol) {
            int rowCount = tableModel.getRowCount();
            double total=0;
            Map<String,Double> totalMap= Maps.newHashMap();
            for(int row = 0; row < rowCount; row++) {
                String logic=formatLogic(tableModel.getValueAt(row, 0).toString());
                Object value = tableModel.getValueAt(row, numberCol);
                try{
                    double number=Double.parseDouble(value.toString());
                    if(totalMap.containsKey(logic)){
                        double logicTotal=totalMap.get(logic);
                        totalMap.put(logic,logicTotal+number);
                    }else {
                        totalMap.put(logic,number);
                    }
                }catch(NumberFormatException ex){
                    logger.error(ex, ex);
                }
            }
            Set<String> logicSet=totalMap.keySet();
            for(Map.Entry<String,Double> logicAndTotal:totalMap.entrySet()){
                String logic=logicAndTotal.getKey();
                double logicTotal=logicAndTotal.getValue();
                if(!hasParent(logic,logicSet)){
                    total+=logicTotal;
                }
            }
            return total;
        }

        /**
         * Normalizes a path to one leading divider and no trailing one: "a/b/" becomes "/a/b", and
         * the root "/" alone becomes the empty string.
         */
        private String formatLogic(String logic){
                if(logic.equals(LOGIC_DIVIDER)){
                    return "";
                }
                if(!logic.startsWith(LOGIC_DIVIDER)){
                    logic = LOGIC_DIVIDER + logic;
                }

                if(logic.endsWith(LOGIC_DIVIDER)){
                    logic = logic.substring(0, logic.length()-1);
                }
                return logic;
        }

        private String getParentLogic(String logic){
            // Cuts at the last divider: "/a/b" gives "/a", "/a" gives "", and a path with no
            // divider also gives "".
            int lastDivider=logic.lastIndexOf(LOGIC_DIVIDER);
            if(lastDivider<0){
                return "";
            }
            return logic.substring(0,lastDivider);
        }

        private boolean hasParent(String logic, Set<String> logicSet){
            // Walks up one level at a time until a parent is in the set or the path is empty; for
            // "/a/b/c" with only "/a" present, it checks "/a/b", then finds "/a".
            if(logic.isEmpty()){
                return false;
            }
            String parentLogic=getParentLogic(logic);
            if(parentLogic.equals(logic)){
                return false;
            }
            if(logicSet.contains(parentLogic)){
                return true;
            }
            return hasParent(parentLogic,logicSet);
        }


        /**
         * On the event thread, installs a renderer on every column that paints the given row light
         * grey and other rows in the table background. Each round installs a new renderer, so only
         * the newest total row index is grey.
         */
        private void setTotalRowBackGroundColor(final JTable table , final int rowIndex) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer(){

                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value,
                                boolean isSelected, boolean hasFocus, int row, int column) {
                            if(rowIndex == row) {
                                setBackground(Color.LIGHT_GRAY);
                            }else {
                                setBackground(table.getBackground());
                            }
                            return super.getTableCellRendererComponent(table, value, isSelected,
                                                                       hasFocus, rowIndex, column);
                        }
                    };
                    int columnCount = table.getColumnCount();
                    for(int i = 0; i < columnCount; i++) {
                        table.getColumn(table.getColumnName(i)).setCellRenderer(renderer);
                    }
                    table.updateUI();
                }
            });
        }

        /**
         * Builds a list of property numbers matching the row's cells, then converts each non-empty
         * cell to its property's declared number type. A cell whose type is not numeric stays a
         * string; one whose lookup or parse fails also stays a string, and the error is logged.
         */
        private Vector inverseData(Vector<String> vector) {
			Vector<Object> vec = new Vector<Object>();
			List<Integer> propertyNos = new ArrayList<Integer>(taskBean.getPropertyNos());
			if (isEquivalentStatistic) {// 等效上联口特殊处理
				// This overwrites entries 1 to 3 of a copy of the task's list, so the list must
				// already hold at least four entries.
				propertyNos.set(1, 89);// 时长
				propertyNos.set(2, StatisticUtils.NUM_NAME_ID);// 流量型结果
				propertyNos.set(3, 89);// 数值型只提供时长就可以
			}
			// The extra columns' property numbers are added where the row holds them: the count
			// (and share) at the end, the logic path first.
			if (taskBean.getStatisticType() == ProfileType.NUM_STATISTIC) {
				propertyNos.add(StatisticUtils.NUM_NAME_ID);
				if (taskBean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {
					// 上联口实用率的百分比
					propertyNos.add(StatisticUtils.PRO_NAME_ID);
				}
			} else if (taskBean.getStatisticType() == ProfileType.LOGIC_STATISTIC) {
				// Inserting at index 0 shifts every property number right by one, matching a row
				// whose first cell is the logic path.
				propertyNos.add(0, StatisticUtils.LOGIC_NAME_ID);
				propertyNos.add(StatisticUtils.NUM_NAME_ID);
			}/* 添加总数各个属性的类型 */
			for (int i = 0; i < vector.size(); i++) {
				String value = vector.elementAt(i);
				Object object = value;
				// Null and empty cells are kept as they are and never parsed.
				if (value != null && !value.isEmpty()) {
					try {
						PropertyBean propertyBean = StatisticManager
								.getPropertyBean(propertyNos.get(i));
						Class dataType = propertyBean.getDataType();
						if (dataType.equals(Integer.class)) {
							object = Integer.valueOf(value);
						} else if (dataType.equals(Long.class)) {
							object = Long.valueOf(value);
						} else if (dataType.equals(Short.class)) {
							object = Short.valueOf(value);
						} else if (dataType.equals(Byte.class)) {
							object = Byte.valueOf(value);
						} else if (dataType.equals(Float.class)) {
							object = Float.valueOf(value);
						} else if (dataType.equals(Double.class)) {
							object = Double.valueOf(value);
						}
					} catch (Exception ex) {
						logger.error(ex, ex);
					}
				}
				vec.addElement(object);
			}
			return vec;
		}

        public void onTopicRemoved() {
            
        }
    }

    /**
     * Builds the fixed toolbar and button panels, registers listeners and starts loading profiles
     * in the background; the table itself appears only once a profile is selected.
     */
    public StatisticResultPanel(StatisticClassBean nodeBean) {
        this.classBean = nodeBean;
        setLayout(new BorderLayout());
        add(resultPanel, BorderLayout.CENTER);
        // Must be set before refresh, because the first profile selection reads it when the table
        // is built.
        isEquivalentStatistic = SelectObjNodeType.RESSTAT_EQUIVALENT_TYPE == nodeBean.getNodeType();
        profileBox.setPreferredSize(new Dimension(165,20));
        profileSelectPanel.add(profileLabel, BorderLayout.WEST);
        profileSelectPanel.add(profileBox,BorderLayout.CENTER);
        profileSelectPanel.add(createProfileBtn,BorderLayout.EAST);

        buttonPanel.add(setScopeBtn);
        buttonPanel.add(freshBtn);
        buttonPanel.add(stopFreshBtn);
        initListener(nodeBean);
        refresh();
    }

    /**
     * Disables the whole panel. A worker thread then fetches the profiles into a two-slot array
     * (error code, list), and updateTopoUI reads that array on the event thread.
     */
    private void refresh() {
        beginLoadData();
        final Object[] rtnObject = new Object[2];
        Thread thread = ThreadUtil.createThread(StatisticResultPanel.class, new Runnable() {
            public void run() {
                loadProfileData(rtnObject);
                updateTopoUI(rtnObject);
            }
        });
        thread.start();
    }

    private void beginLoadData() {
        MiscUtils.setContainerEnable(this, false);
    }

    private void endLoadData() {
        // After every child is re-enabled, controls the node type never allows are disabled again:
        // the create button for fixed-profile types, the scope button for the equivalent view. The
        // stop button is disabled too, since no query runs yet.
        validate();
        MiscUtils.setContainerEnable(this, true);
        SelectObjNodeType nodeType = classBean.getNodeType();
        if (nodeType == SelectObjNodeType.RESSTAT_PON_DEVICECAP_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_ONULICENSE_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_LLDP_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_QINQDOMAINSERVICESTATISTICS_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_EQUIVALENT_TYPE) {// 光链路功率、（光链路发现、qinq业务统计、等效上联口）固定profile，无添加新profile按钮
            createProfileBtn.setEnabled(false);
        }
        if (isEquivalentStatistic) {
            setScopeBtn.setEnabled(false);
        }
        stopFreshBtn.setEnabled(false);
    }

    /**
     * Runs off the event thread. For the ONU license node type, profile numbers -15 and -52 are
     * dropped when their platform license checks are off; only the first entry with each number is
     * removed.
     */
    private void loadProfileData(Object[] rtnObject) {
        List<StatisticProfileBean> profileBeans = new ArrayList<StatisticProfileBean>();
        ErrorCode errorCode = StatisticManager.getProfileBean(classBean.getNodeType(), profileBeans);

        if (classBean.getNodeType() == SelectObjNodeType.RESSTAT_ONULICENSE_TYPE) {//onu照明功能统计的ID为-52

            //没有onu照明统计权限的，不展示-52这个profile（没有权限 ，就是-52这个ID找不到相应的profile）
            if (!PlatFormLoaderFilter.isThirdPartyOnuLicenseEnable()) {
            	for(int i=0;i<profileBeans.size();i++){
	  	            if(profileBeans.get(i).getNo()==-15){//onu第三方照明功能统计的ID为-15
	                   profileBeans.remove(i);
	                   break;
	                }
                }
            }
            if (!PlatFormLoaderFilter.isAgilePonLicenseEnable()) {
            	for(int i=0;i<profileBeans.size();i++){
	  	            if(profileBeans.get(i).getNo()==-52){//agile pon照明功能统计的ID为-52
	                   profileBeans.remove(i);
	                 break;
	                }
                }
            }

        }
        rtnObject[0] = errorCode;
        rtnObject[1] = profileBeans;
    }

    /**
     * Adding the first profile to the empty combo selects it, which builds the table before
     * endLoadData re-enables the panel; the error alert comes last.
     */
    private void updateTopoUI(final Object[] rtnObject) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ErrorCode errorCode = (ErrorCode)rtnObject[0];
                List<StatisticProfileBean> profileBeans = (List)rtnObject[1];
                for(StatisticProfileBean item : profileBeans) {
                    profileBox.addItem(item);
                }
                endLoadData();
                ErrorCodeUtil.showAlertMsg(errorCode);
            }
        });
    }

    /**
     * 初始化界面事件
     * 
     * @param nodeBean
     */
    private void initListener(final StatisticClassBean nodeBean) {
        // 注册消息监听
        StatisticManager.addStatisticMsgListener(msgListener);
        // Only SELECTED events are handled; the paired DESELECTED event of a switch is ignored, so
        // each change builds the table once.
        profileBox.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    final StatisticProfileBean profileItem = (StatisticProfileBean)profileBox.getSelectedItem();
                    changeResultTablePanel(profileItem);
                }
            }
        });
        // With nothing selected, a blank profile of this node type is passed so the dialog still
        // knows which type it creates for.
        createProfileBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                StatisticProfileBean currProfileItem = (StatisticProfileBean)profileBox.getSelectedItem();
                if (currProfileItem == null) {//没有选中
                    currProfileItem = new StatisticProfileBean();
                    currProfileItem.setNodeType(classBean.getNodeType());
                }
                doMakeProfileAction(currProfileItem);
            }
        });

        setScopeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // ONU service-out statistics use their own object dialog and query; every other
                // node type goes through actionSetScopeBtn.
                if(SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE != nodeBean.getNodeType()) {
                    actionSetScopeBtn(nodeBean.getNodeType());
                }else {
                    actionSetOnuScopeBtn();
                }
            }
        });

        freshBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A click less than a second after the last accepted one is rejected with a
                // message before the table is cleared.
                if(!checkFreshTime()) {
                    return;
                }
                clearTable();
                if(SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == classBean.getNodeType()) {
                    updateOnuServiceOutTableData();
                }else {
                    updateTableData();
                }
            }
        });

        stopFreshBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(!checkFreshTime()) {
                    return;
                }
                // Stopping cancels the pull, stops the timeout, removes the progress area and
                // re-enables the controls; it passes through the same click throttle as refresh.
                if(callBack.getPullCallable() != null) {
                    callBack.getPullCallable().cancel();
                }
                ((StatisticQueryCallBack) callBack).stopOutTimer();
                stopProcesshandle();
                setRefreshEnable(true);
            }
        });
    }

    /**
     * Copies the ONU filter bean into its RPC structure and serializes it with SerializeTool; a
     * serialization failure yields null instead of an exception.
     */
    private byte[] objectToByte(OnuServiceOutBean obj) {
        UnmRpcReturnCODE stRetCode = new UnmRpcReturnCODE();
        ByteSeqHolder inParamsHolder = new ByteSeqHolder();
        SerializeTool tool = new SerializeTool();
        RPC_EXEC_ONU_EXIT_SERVICE ice = new RPC_EXEC_ONU_EXIT_SERVICE();
        // changeMapToIce writes into this map, so it must exist before the copy.
        ice.oNeObjectMap = new HashMap<Integer, RPC_OBJECT_PORT[]>();
        changeOnuServiceOutBeanToIce(obj, ice);
        try{
            tool.save(inParamsHolder, stRetCode, ice, 0, 0);
        }catch (Exception e) {
            return null;
        }
        return inParamsHolder.value;
    }

    /**
     * Serializes the extend info the same way; a failure yields null.
     */
    private byte[] extendToByte(ResstatExtendInfoIce extendInfo) {
        UnmRpcReturnCODE stRetCode = new UnmRpcReturnCODE();
        ByteSeqHolder inParamsHolder = new ByteSeqHolder();
        SerializeTool tool = new SerializeTool();
        try{
            tool.save(inParamsHolder, stRetCode, extendInfo, 0, 0);
        }catch (Exception e) {
            return null;
        }
        return inParamsHolder.value;
    }

    private void changeOnuServiceOutBeanToIce(OnuServiceOutBean bean, RPC_EXEC_ONU_EXIT_SERVICE ice) {
        ice.bFiberBroken = bean.isbFiberBroken();
        ice.bPowerFailure = bean.isbPowerFailure();
        changeMapToIce(bean.getoNeObjectMap(), ice.oNeObjectMap);
        ice.strBeginTime = bean.getStrBeginTime();
        ice.strEndTime = bean.getStrEndTime();
    }

    private void changeObjectToPortToIce(ObjectToPort bean, RPC_OBJECT_PORT ice) {
        ice.iObjectId = bean.getiObjectId();
        ice.iPortNo = bean.getiPortNo();
    }

    private void changeMapToIce(Map<Integer, List<ObjectToPort>> map, Map<Integer, RPC_OBJECT_PORT[]> ice) {
        // Turns each NE's list of object and port pairs into an array of RPC ports under the same
        // key; an empty list gives an empty array.
        for(Map.Entry<Integer,List<ObjectToPort>> entry : map.entrySet()) {
            List<ObjectToPort> list = entry.getValue();
            RPC_OBJECT_PORT[] ports = new RPC_OBJECT_PORT[list.size()];
            for(int i = 0; i < list.size(); i++) {
                RPC_OBJECT_PORT port = new RPC_OBJECT_PORT();
                changeObjectToPortToIce(list.get(i), port);
                ports[i] = port;
            }
            ice.put(entry.getKey(), ports);
        }
    }

    private void actionSetOnuScopeBtn() {
        // Controls are disabled while the dialog is built in a SwingWorker and then shown in
        // done() on the event thread; if a dialog is already open it is refocused and the controls
        // come back on.
        setRefreshEnable(false);
        stopFreshBtn.setEnabled(false);
        if(onuDialog != null) {
            onuDialog.requestFocus();
            setRefreshEnable(true);
            return;
        }
        SwingWorker swingWorker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                final List<Integer> acceptNeTypes = StatisticUtils.getAcceptedNeType(classBean.getNodeType());
                // freshData replaces the panel's scope with the dialog's choice and starts a query
                // at once. setDialogNull re-enables the controls only when OK was not pressed,
                // since a query started by OK keeps them disabled until it ends.
                onuDialog = new SelectOnuObjectDialog(
                        (Frame)getRootPane().getParent(),bundle.getString("chooseObject"), neIds, 
                        acceptNeTypes,
                        oNeObjectMap, onuServiceOutBean, classBean.getNodeType()){
                    protected boolean checkSelectedNes(List<Integer> selectedNes) {
                        return checkDataList(selectedNes);
                    }

                    protected void freshData(List<Integer> selectedNes, Map<Integer, List<ObjectToPort>> selectNeOnuMap, OnuServiceOutBean bean) {
                        neIds = selectedNes;
                        oNeObjectMap = selectNeOnuMap;
                        onuServiceOutBean = bean;
                        clearTable();
                        updateOnuServiceOutTableData();
                    }

                    @Override
                    protected void setDialogNull() {
                        if(onuDialog != null) {
                            setRefreshEnable(!onuDialog.isClieckOkBtn());
                            onuDialog = null;
                        }
                    }
                };
                return null;
            }

            protected void done() {
                onuDialog.showDialog();
            }
        };
        swingWorker.execute();
    }

    /**
     * Opens one of two dialogs: the count dialog for area nodes and for numeric or logic profiles,
     * the plain object dialog otherwise. If a dialog of the needed kind is already open, it is
     * refocused instead.
     */
    private void actionSetScopeBtn(final SelectObjNodeType type) {
        setRefreshEnable(false);
        stopFreshBtn.setEnabled(false);
        if(dialog != null) {
            dialog.requestFocus();
            setRefreshEnable(true);
            return;
        }
        // 是否统计计算统计：计算范围，分区统计/自定义统计/数值型统计
        final StatisticProfileBean profileBean = (StatisticProfileBean)profileBox.getSelectedItem();
        final boolean isCountStatistics = SelectObjNodeType.RESSTAT_AREA_TYPE.equals(type)
                || profileBean.getType() == ProfileType.NUM_STATISTIC
                || profileBean.getType() == ProfileType.LOGIC_STATISTIC;
        if (isCountStatistics && logicDialog != null) {
            logicDialog.requestFocus();
            setRefreshEnable(true);
            return;
        }
        SwingWorker swingWorker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                List<Integer> acceptNeTypes = StatisticUtils.getAcceptedNeType(classBean.getNodeType());
                acceptNeTypes = filterNeTypes(profileBean, acceptNeTypes);
                if (isCountStatistics) {
                    logicDialog = createCountStatisticDialog(acceptNeTypes, profileBean);
                } else {
                    dialog = createDialog(acceptNeTypes);
                }
                return null;
            }

            @Override
            protected void done() {
                if (isCountStatistics) {
                    logicDialog.showDialog();
                } else {
                    dialog.showDialog();
                }
            }
        };
        swingWorker.execute();
	}

    /**
     * Only profile number -52 narrows the accepted NE types, keeping those NeObjectUtil's series
     * check accepts; every other profile gets the list unchanged.
     */
    private List<Integer> filterNeTypes(StatisticProfileBean profileBean, List<Integer> acceptNeTypes) {
        if(profileBean.getNo() != -52) {
            return acceptNeTypes;
        }
        List<Integer> neTypes  = new ArrayList<Integer>();
        for(Integer acceptNeType : acceptNeTypes) {
            if(NeObjectUtil.isAN6000Series(acceptNeType)) {
                neTypes.add(acceptNeType);
            }
        }
        return neTypes;
    }

	/**
	 * The anonymous dialog calls back into the panel: its checks reuse checkDataList and
	 * checkDataMap, and freshData stores the chosen NEs and objects and then starts a query.
	 */
	private SelectObjectDialog createDialog(List<Integer> acceptNeTypes) {
        return new SelectObjectDialog((Frame)getRootPane().getParent(), bundle.getString("chooseObject"), neIds, 
                acceptNeTypes,neOnuMap, classBean.getNodeType()) {
		    protected boolean checkSelectedNes(List<Integer> selectedNes) {
			    return checkDataList(selectedNes);
	    }

            protected boolean checkSelectedBoardNes(Map<Integer, List<Integer>> selectNeOnuMap) {
		    return checkDataMap(selectNeOnuMap);
	    }

            protected void freshData(List<Integer> selectedNes, Map<Integer, List<Integer>> selectNeOnuMap) {
			neIds = selectedNes;
			neOnuMap = selectNeOnuMap;
			clearTable();
			updateTableData();
	    }

		protected void setDialogNull() {
			if (dialog != null) {
				Object selectedItem = profileBox.getSelectedItem();
				// Controls come back on when the dialog closes without OK, or when no profile is
				// selected; in both cases no query holds them.
				setRefreshEnable(!dialog.isClieckOkBtn() || (selectedItem == null));
				dialog = null;
			}
		}
	};
    }

	private CountStatisticDialog createCountStatisticDialog(List<Integer> acceptNeTypes,
			final StatisticProfileBean profileBean) {
		// Like createDialog, but freshData also reads the dialog's logic and area choice and
		// rewrites the selected profile's type to LOGIC or NUM, or to INFO for an area statistic.
		return new CountStatisticDialog((Frame) getRootPane().getParent(), bundle.getString("chooseObject"), neIds,
				logicIds, acceptNeTypes, neOnuMap, classBean.getNodeType(), profileBean) {
			@Override
			protected boolean checkSelectedNes(List<Integer> selectedNes) {
				return checkDataList(selectedNes);
			}

			@Override
			protected boolean checkSelectedBoardNes(Map<Integer, List<Integer>> selectNeOnuMap) {
				return checkDataMap(selectNeOnuMap);
			}

			@Override
			protected void freshData(List<Integer> selectedNes, Map<Integer, List<Integer>> selectNeOnuMap) {
				neOnuMap = selectNeOnuMap;
				isLogicStatistic = this.isIsLogicStatistic();
				isAreaStatistic = this.isIsAreaStatistic();
				StatisticProfileBean selectedBean = (StatisticProfileBean) profileBox.getSelectedItem();
				selectedBean.setType(isLogicStatistic ? ProfileType.LOGIC_STATISTIC : ProfileType.NUM_STATISTIC);
				// The area choice overrides the type set just above.
				if (isAreaStatistic) {
					selectedBean.setType(ProfileType.INFO_STATISTIC);
				}
				// Logic and area selections are stored in logicIds, a numeric selection replaces
				// neIds, and the other list keeps its old content.
				if (isLogicStatistic || isAreaStatistic) {
					logicIds = selectedNes;
				} else {
					neIds = selectedNes;
				}
				clearTable();
				updateTableData();
			}

			@Override
			protected void setDialogNull() {
				if (logicDialog != null) {
					Object selectedItem = profileBox.getSelectedItem();
					setRefreshEnable(!logicDialog.isClieckOkBtn() || (selectedItem == null));
					logicDialog = null;
				}
			}
		};
	}

    /**
     * 
     * @Title: checkFreshTime
     * @Description: 因刷新时间太频繁过滤刷新数据
     * @return boolean
     */
    private boolean checkFreshTime() {
        // Later clicks pass only when more than freshCallBaceTime ms have gone by since the last
        // accepted click. With clicks at T, T+600 and T+1100, the second is rejected and the third
        // passes, because a rejected click does not move lastFreshTime.
        if(lastFreshTime == 0) {
            lastFreshTime = System.currentTimeMillis();
            return true;
        }
        long currentTime = System.currentTimeMillis();
        boolean rtn = (currentTime - lastFreshTime) > freshCallBaceTime;
        if(rtn) {
            lastFreshTime = currentTime;
        }else {
            String msg = ResourceManager.getMessage(getClass(), "donotFreshDataTooFrequent");
            JideOptionPaneFactory.createMessageDialog(msg, this);
        }
        return rtn;
    }
    
    /**
     * Looks up the current user through the global Lookup and returns true only when the user's
     * group ids contain 2.
     */
    public static boolean isSafeGroupUser() {
        ICurrentUser currentUser = Lookup.getDefault().lookup(ICurrentUser.class);
        int[] groupIds = currentUser.getGroupIds();
        List<Integer> ids = ArrayUtils.toArrayList(groupIds);
        if (groupIds != null && ids.contains(2)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * @param profileBean
     *            当前用户选中的选项
     */
    private void changeResultTablePanel(StatisticProfileBean profileBean) {
        // Throws away the old table, then builds a new model and layer for the profile and clears
        // them to the profile's columns; a null profile leaves the result panel empty.
        resultPanel.removeAll();
        if (profileBean == null) {
            return;
        }
        ProfileType profileType = profileBean.getType();
        // Switching to a non-logic profile clears the logic flag, so updateTableData no longer
        // treats the query as a logic one.
        if(profileType != ProfileType.LOGIC_STATISTIC){
        	isLogicStatistic=false;
        }
        tableModel = new StatisticTableModel(profileBean);
        String menuPath = "Popup/statistic/resultTable";//默认右键菜单，根据类型从xml读取
        if(isEquivalentStatistic){
        	profileType = ProfileType.NUM_STATISTIC; //等效上联口和数值型统计完全一样，表格是数值型表格，不需要分组等功能,且不需要右键菜单
        	menuPath = "";
        }
        tableLayer = new StatisticResultLayer(tableModel, menuPath ,
                true, profileType) {
            // Each new layer's toolbar takes the shared profile selector panel, which Swing moves
            // out of the previous layer.
            protected Vector<JComponent> getToolBarButtons() {
                Vector<JComponent> vector = new Vector<JComponent>();
                vector.add(profileSelectPanel);
                return vector;
            }

        };
        
        // ONU service-out tables stretch their columns to the table width; other tables keep their
        // preferred column widths.
        if(classBean.getNodeType()==SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE){//onu退出服务统计
        	tableLayer.getSortableTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }else
        	tableLayer.getSortableTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        TableFactory.initialTableSetting(tableLayer.getSortableTable());
        TableFactory.installLocalSort(tableLayer.getSortableTable());
        tableRowInfo = getTableRowInfo(tableLayer.getSortableTable());

        // Each table gets a new status label; queries write to the newest one.
        lblStatusBarText = JLabelFactory.createLabel();
        lblStatusBarText.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
        lblStatusBarText.setForeground(Color.red);

        JPanel southPanel = JPanelFactory.createPanel(new BorderLayout());
        southPanel.add(tableRowInfo, BorderLayout.WEST);
        southPanel.add(lblStatusBarText, BorderLayout.CENTER);
        // The shared button panel moves into this new south panel.
        southPanel.add(buttonPanel, BorderLayout.EAST);
        resultPanel.add(tableLayer, BorderLayout.CENTER);
        resultPanel.add(southPanel, BorderLayout.SOUTH);
        resultPanel.updateUI();
        clearTable();

        //触发切换profile后，单选框选中状态下执行刷新
        if((isEquivalentStatistic || !ArrayUtils.isEmpty(neIds) || !ArrayUtils.isEmpty(logicIds ))
        		&& profileBean != null){
            // Reached only when a scope exists (any NE or logic id) or the view is the equivalent
            // one, which needs no scope.
            if(SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE == classBean.getNodeType()) {
                updateOnuServiceOutTableData();
            }else {
                updateTableData();
            }
        }
    }
    
    /**
     * Creates the row-count label and lets TableButtonSelectionListener update it on selection. On
     * model changes it shows total rows when nothing is selected, otherwise the selected count and
     * the first selected row.
     */
    private JComponent getTableRowInfo(final JTable table) {

        final JLabel lblTableRowInfo = JLabelFactory.createLabel(bundle.getString("tableRows")
                .replace("{TOTAL}", table.getRowCount() + ""));
        lblTableRowInfo.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));

        // 监听选择事件
        table.getSelectionModel().addListSelectionListener(
                new TableButtonSelectionListener(table, lblTableRowInfo, new JButton[] {}));
        // 监听表格内容变化，非选中时显示总数量
        table.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                int selectCount = table.getSelectedRowCount();
                int firstRowIndex = table.getSelectedRow() + 1;
                int total = table.getRowCount();
                if (selectCount == 0) {
                    String text = bundle.getString("tableRows").replace("{TOTAL}", total + "");
                    if (progressbar != null && progressbar.getValue() == 100) {//显示总时长，加载完毕数据显示总时长，中途停止数据不显示时长//解决初始加载modle执行该方法，progressbar为null问题
                        long currentTime = System.currentTimeMillis();
                        // Elapsed milliseconds are cast to int and then divided by 1000, so 65000
                        // ms passes 65 seconds to secondsToString.
                        int seconds = new Long(currentTime - startTime).intValue();
                        lblTableRowInfo.setText(text + "," + bundle.getString("totalTimeTip")
                                + DateTimeUtil.secondsToString(seconds / 1000));
                    } else {
                        lblTableRowInfo.setText(text);
                    }
                } else {
                    String text = bundle.getString("tableSelectedInfo").replace("{SELECTCOUNT}", selectCount + "");
                    text = text.replace("{FIRSTSELECTEDROW}", firstRowIndex + "");
                    text = text.replace("{TOTAL}", total + "");
                    lblTableRowInfo.setText(text);
                }
            }
        });

        return lblTableRowInfo;
    }
    
    /**
     * 清空表数据，以适应不同选项的显示。
     */
    private void clearTable() {
        // Resets the model to zero rows with the selected profile's columns and fires a structure
        // change so the layer rebuilds its column layout; widths and headers are then applied
        // again.
        StatisticProfileBean selectedBean = (StatisticProfileBean)profileBox.getSelectedItem();
        // This syncs the model bean's type to the selected profile's type before the columns are
        // rebuilt; with no selection the columns stay as they are.
        if (selectedBean != null && selectedBean.getType() != tableModel.getBean().getType()) {
            tableModel.getBean().setType(selectedBean.getType());
        }
        String[] colNames = tableModel.getColNames();
        tableModel.setDataVector(null, colNames);
        // 通知组件去初始化表格列布局，分组结构
        tableLayer.getGroupTableModel().fireTableStructureChanged();
        // 表格列的宽度
        Integer[] colWidths = tableModel.getColWidths();
        int columCount = colWidths.length;
        TableColumnModel columnModel = tableLayer.getSortableTable().getColumnModel();
        // colWidths may hold no more entries than the column model has columns, since getColumn
        // fails past the end.
        for (int col = 0; col < columCount; col++) {
            columnModel.getColumn(col).setPreferredWidth(colWidths[col]);
            columnModel.getColumn(col).setHeaderValue(colNames[col]);
        }
    }
    
    /**
     * When ArrayUtils.isEmpty reports the list empty, the no-object message is shown and false is
     * returned.
     */
    private boolean checkDataList(List<Integer> neIdList) {
        if (ArrayUtils.isEmpty(neIdList)) {
            String msg = bundle.getString("chooseObjectNull.message");
            JideOptionPaneFactory.createDetailsDialog(msg, null, this);
            return false;
        }
        return true;
    }
    
    /**
     * Allows at most 100 NE keys: 100 passes, and 101 shows the limit message and returns false.
     */
    private boolean checkDataMap(Map<Integer, List<Integer>> selectNeOnuMap) {
        int maxCnt = 100;
        if (selectNeOnuMap.size() > maxCnt) {
            String msg = bundle.getString("chooseObjectError.message").replace("{maxSelected}", "" + maxCnt);
            JideOptionPaneFactory.createDetailsDialog(msg, null, this);
            return false;
        }
        return true;
    }

    private void updateOnuServiceOutTableData() {
        // Builds a service-out task from the selected profile, the chosen NEs and the serialized
        // ONU filter, then sends it from a SwingWorker; rows come back through callBack.
        if (!checkDataList(neIds)) {
            return;
        }
        Object selectedItem = profileBox.getSelectedItem();
        if (selectedItem == null) {//没有选中profile不统计
            String msg = bundle.getString("chooseProfileNull.message");
            JideOptionPaneFactory.createDetailsDialog(msg, null, this);
            setRefreshEnable(true);
            return;
        }
        lblStatusBarText.setText("");
        startProcesshandle();
        setRefreshEnable(false);
        final StatisticTaskOnuServiceOutBean onuTaskBean = new StatisticTaskOnuServiceOutBean();
        if (selectedItem instanceof StatisticProfileBean) {
            StatisticProfileBean statisticProfileBean = (StatisticProfileBean)selectedItem;
            onuTaskBean.setStatisticType(statisticProfileBean.getType());
            onuTaskBean.setPropertyNos(statisticProfileBean.getPropertyNos());
            String[] propertyNames = statisticProfileBean.getPropertyNames();
            List<String> propertyNameList = new ArrayList<String>();
            propertyNameList.addAll(Arrays.asList(propertyNames));
            // 数值型统计需要添加统计字段
            if (onuTaskBean.getStatisticType() == ProfileType.NUM_STATISTIC) {
            	String numName = StatisticUtils.getPropertyName(StatisticUtils.NUM_NAME_ID);
                propertyNameList.add(numName);
            }
            onuTaskBean.setPropertyNames(propertyNameList);
            onuTaskBean.setProfileId(statisticProfileBean.getNo());
        }
        onuTaskBean.setNodeType(classBean.getNodeType());
        int maxRowCount = GlobalLocalSettingMgr.getSetting().getTableRowLimit();
        onuTaskBean.setMaxRowCount(maxRowCount);
        onuTaskBean.setExport(false);
        onuTaskBean.setNeIds(neIds);
        ResstatExtendInfoIce resstatExtendInfoIce = new ResstatExtendInfoIce();
        resstatExtendInfoIce.eExportType = RPC_STAT_EXPORT_FORMAT.EXPORT_CSV;
        // The ONU filter is serialized first and then nested as the payload of the extend info,
        // which is serialized again; either step yields null on failure.
        resstatExtendInfoIce.arExtendInfo = objectToByte(onuServiceOutBean);
        onuTaskBean.setArStatTaskExtendInfo(extendToByte(resstatExtendInfoIce));
        onuTaskBean.setbLoadArObjectIds(true);
        // Each NE's chosen object ids are sent as an int array under that NE's id.
        Map<Integer, int[]> neToObjectIdsMap = new HashMap<Integer, int[]>();
        for(Map.Entry<Integer, List<Integer>> entry : neOnuMap.entrySet()) {
            neToObjectIdsMap.put(entry.getKey(), ArrayUtils.lstToArray(entry.getValue()));
        }
        onuTaskBean.setNeToObjectIdsMap(neToObjectIdsMap);
        
        SwingWorker worker = new SwingWorker() {

            @Override
            protected ErrorCode doInBackground() throws Exception {
                // The previous pull is cancelled and the new task set before the call, so rows of
                // the new query are converted with the new task.
                if (callBack.getPullCallable() != null) {
                    callBack.getPullCallable().cancel();
                }
                ((StatisticQueryCallBack)callBack).setTaskBean(onuTaskBean);
                return StatisticManager.execStatisticCall(onuTaskBean, callBack);
            }

            protected void done() {
                try {
                    ErrorCode errorCode = (ErrorCode)get();
                    ErrorCodeUtil.showAlertMsg(errorCode);
                    // Controls come back on only when no pull was set up or the call failed;
                    // otherwise onPullCallEnd or the timeout restores them later.
                    if ((callBack != null && callBack.getPullCallable() == null)//正常结束[即没有正常订阅]或者订阅失败，才取消刷新按钮状态
                            || !ErrorCodeUtil.isSuccess(errorCode)) {
                        setRefreshEnable(true);
                        stopProcesshandle();
                    }
                } catch (Exception ex) {
                    logger.error(ex, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * 更新表格所有数据
     */
    private void updateTableData() {
        // A plain query needs NEs and a query that is both logic and area needs logic ids; the
        // equivalent view needs neither.
        if(!isEquivalentStatistic && !isLogicStatistic && !isAreaStatistic ){
    		if(!checkDataList(neIds)){
    		return;
    		}
    	}
    	
    	if(!isEquivalentStatistic){//不是等效上联口的统计(不是数值型统计)
    		if(isLogicStatistic && isAreaStatistic){
    			if(!checkDataList(logicIds)){
    				return;
    			}
    		}
    	}
        Object selectedItem = profileBox.getSelectedItem();
        if (selectedItem == null) {//没有选中profile不统计
            String msg = bundle.getString("chooseProfileNull.message");
            JideOptionPaneFactory.createDetailsDialog(msg, null, this);
            setRefreshEnable(true);
            return;
        }
        lblStatusBarText.setText("");
        startProcesshandle();
        setRefreshEnable(false);
        final StstisticTaskBean taskBean = new StstisticTaskBean();
        if (selectedItem instanceof StatisticProfileBean) {
            StatisticProfileBean bean = (StatisticProfileBean)selectedItem;
            String[] propertyNames = bean.getPropertyNames();
            List<String> propertyNameList = new ArrayList<String>();
            propertyNameList.addAll(Arrays.asList(propertyNames));
            String logicName=StatisticUtils.getPropertyName(StatisticUtils.LOGIC_NAME_ID);//逻辑值的id
            // A logic query puts the logic-path column name first, once, and marks the profile
            // LOGIC; a non-logic query turns a LOGIC profile back into NUM.
            if(isLogicStatistic){
 	   			// 逻辑统计第一列插入逻辑标签名称列
	   			if(!propertyNameList.contains(logicName)){
	   				propertyNameList.add(0,logicName);
	   			}
	   			bean.setType(ProfileType.LOGIC_STATISTIC);
            }else{
	   			if(bean.getType() == ProfileType.LOGIC_STATISTIC || bean.getType() == ProfileType.NUM_STATISTIC){//逻辑统计类型转换为数值统计时
	   				bean.setType(ProfileType.NUM_STATISTIC);
				}
            }
            taskBean.setPropertyNos(bean.getPropertyNos());
            taskBean.setStatisticType(bean.getType());
            // clearTable runs after the type change, so the table's columns follow the new type.
            clearTable();
            taskBean.setProfileId(bean.getNo());
            // 数值型统计需要添加统计字段
			if (taskBean.getStatisticType() == ProfileType.NUM_STATISTIC || isLogicStatistic) {
				String numName = StatisticUtils.getPropertyName(StatisticUtils.NUM_NAME_ID);
				propertyNameList.add(numName);
				// Switch ports also get the share column, which inverseData and addTotalRow expect
				// last.
				if (classBean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {
					String proName = StatisticUtils.getPropertyName(StatisticUtils.PRO_NAME_ID);
					propertyNameList.add(proName);
				}
			}
            taskBean.setPropertyNames(propertyNameList);
        }
        taskBean.setNodeType(classBean.getNodeType());
        int maxRowCount = GlobalLocalSettingMgr.getSetting().getTableRowLimit();
        taskBean.setMaxRowCount(maxRowCount);
        taskBean.setExport(false);
        // Logic or area queries send logicIds when there are any, plain queries send neIds when
        // there are any, and every remaining case reaches the last branch.
        if((isLogicStatistic || isAreaStatistic) && !logicIds.isEmpty()){//是逻辑统计或分区统计
        	taskBean.setNeIds(logicIds);;
        }else if (!isLogicStatistic && !isAreaStatistic && !neIds.isEmpty()){//非逻辑统计和分区统计
        	taskBean.setNeIds(neIds);;
        }else if (isLogicStatistic || isAreaStatistic || neIds.isEmpty()){//逻辑统计或分区统计，选择主机树的逻辑回显或非逻辑统计和分区统计,取消所有选择的逻辑回显
        	// The value 3 is inserted at the front of a copy of neIds, so the panel's own
        	// selection stays as it is.
        	List<Integer> taskNeIds = new ArrayList<Integer>(neIds);
        	taskNeIds.add(0, Integer.valueOf(3));
        	taskBean.setNeIds(taskNeIds);;
        }
        // 所选onu列表在ice版本中对接口没影响，onu下联概览统计就不传。
        if (SelectObjNodeType.RESSTAT_ONUWAN_TYPE == classBean.getNodeType() || SelectObjNodeType.RESSTAT_ONUACLPROFILE_TYPE == classBean.getNodeType()) {
            // Only ONU WAN and ONU ACL profile nodes send the per-NE object ids.
            taskBean.setbLoadArObjectIds(true);
            Map<Integer, int[]> neToObjectIdsMap = new HashMap<Integer, int[]>();
            for (Map.Entry<Integer, List<Integer>> entry : neOnuMap.entrySet()) {
                neToObjectIdsMap.put(entry.getKey(), ArrayUtils.lstToArray(entry.getValue()));
            }
            taskBean.setNeToObjectIdsMap(neToObjectIdsMap);
        }
        SwingWorker worker = new SwingWorker() {

			@Override
			protected ErrorCode doInBackground() throws Exception {
				if (callBack.getPullCallable() != null) {
					callBack.getPullCallable().cancel();
				}
				((StatisticQueryCallBack) callBack).setTaskBean(taskBean);
				return StatisticManager.execStatisticCall(taskBean, callBack);
			}

			protected void done() {
				try {
					ErrorCode errorCode = (ErrorCode) get();
					ErrorCodeUtil.showAlertMsg(errorCode);
					if ((callBack != null && callBack.getPullCallable() == null)// 正常结束[即没有正常订阅]或者订阅失败，才取消刷新按钮状态
							|| !ErrorCodeUtil.isSuccess(errorCode)) {
						setRefreshEnable(true);
						stopProcesshandle();
					}
				} catch (Exception ex) {
					logger.error(ex, ex);
				}
			}
		};
        worker.execute();
    }

    /**
     * Opens the modal profile dialog with all current profiles. When it closes, the combo switches
     * to the dialog's profile if that profile differs from the selection and a profile with its
     * number is listed.
     */
    private void doMakeProfileAction(StatisticProfileBean profileItem) {
        String title = ResourceManager.getMessage(getClass(), "makeProfileDialogTitle");
        final CreateProfileDialog createProfileDialog = new CreateProfileDialog(WindowUtil.getMainFrame(), title,
                                                                                profileItem);
        createProfileDialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                //关闭该对话框时，设置当前选择的profile
                StatisticProfileBean bean = createProfileDialog.getProfileBean();
                StatisticProfileBean profileItem = (StatisticProfileBean)profileBox.getSelectedItem();
                // With nothing selected, no switch happens.
                if (profileItem == null || profileItem.getNo() == bean.getNo())
                {
                    return;
                }
                List<StatisticProfileBean> profileBeans = getProfiles();
                for (StatisticProfileBean profileBean : profileBeans) {
                    if (profileBean.getNo() == bean.getNo())
                    {
                        profileBox.setSelectedItem(profileBean);
                        return;
                    }
                }
            }
        });
        StatisticProfileBean profileBean = (StatisticProfileBean)profileBox.getSelectedItem();
        createProfileDialog.addDatas(getProfiles(),profileBean);
        createProfileDialog.setModal(true);
        // setVisible on a modal dialog blocks here until the dialog is hidden.
        createProfileDialog.setVisible(true);
    }
    
    /**
     * Returns a new list, in combo order, of the items that are StatisticProfileBean.
     */
    private List<StatisticProfileBean> getProfiles() {
        List<StatisticProfileBean> beans = new ArrayList<StatisticProfileBean>();
        int count = profileBox.getItemCount();
        for(int index = 0; index < count; index++) {
            Object obj = profileBox.getItemAt(index);
            if(obj instanceof StatisticProfileBean) {
                beans.add((StatisticProfileBean)obj);
            }
        }
        return beans;
    }
    
    /**
     * 刷新按钮控制
     * 
     * @param enable
     */
    private void setRefreshEnable(boolean enable) {
        // Enables or disables every query control together and sets the stop button to the
        // opposite; the filter text is cleared in both cases. Fixed-profile types and the
        // equivalent view then disable again the buttons they never allow.
        profileBox.setEnabled(enable);
        createProfileBtn.setEnabled(enable);
        setScopeBtn.setEnabled(enable);
        freshBtn.setEnabled(enable);
        tableLayer.getFilterField().setText(null);
        tableLayer.getFilterField().setEnabled(enable);
        stopFreshBtn.setEnabled(!enable);
        SelectObjNodeType nodeType = classBean.getNodeType();
        if (nodeType == SelectObjNodeType.RESSTAT_PON_DEVICECAP_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_ONULICENSE_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_QINQDOMAINSERVICESTATISTICS_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_LLDP_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_EQUIVALENT_TYPE) {// 光链路功率、（光链路发现、qinq业务统计、等效上联口）固定profile，无添加新profile按钮
            createProfileBtn.setEnabled(false);
        }
        if (isEquivalentStatistic) {
            setScopeBtn.setEnabled(false);
        }
    }
    



	/**
	 * Removes any earlier progress area, then puts a new one at the front of the button panel
	 * holding a label, the progress bar and an elapsed-time label; the client property lets
	 * stopProcesshandle find it.
	 */
	private void startProcesshandle() {
        stopProcesshandle();
        String msg = ResourceManager.getMessage(getClass(), "processHandleLoading");
        // Non-Chinese locales get a space before the node name.
        if (!MiscUtils.isLocalChina()) {
            msg = msg + " " + classBean.getName();
        } else {
            msg = msg + classBean.getName();
        }
        startTime = System.currentTimeMillis();
        

		progressbar = new JProgressBar();
		progressbar.setOrientation(JProgressBar.HORIZONTAL);
		progressbar.setMinimum(0);
		progressbar.setMaximum(100);
		progressbar.setValue(0);
		// 指示任务运行的百分比
		progressbar.setStringPainted(true);
		progressbar.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
			}
		});
		progressbar.setPreferredSize(new Dimension(125, 15));
		progressbar.setBorderPainted(true);
		progressbar.setVisible(true);
		JLabel pLabel = JLabelFactory.createLabel(msg);
		timeLabel = JLabelFactory.createLabel(bundle.getString("spendTimeTip")+"00:00:00");
		JComponent processComponent = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		processComponent.add(pLabel);
		processComponent.add(progressbar);
		processComponent.add(timeLabel);
        setTimer();
		processComponent.putClientProperty("processBar", true);
		buttonPanel.add(processComponent,0);
    }

    /**
     * Starts a repeating one-second timer that shows the time since startTime, so 3725000 ms
     * elapsed passes 3725 seconds to secondsToString.
     */
    private void setTimer() {
        timeAction = new javax.swing.Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                long currentTime = System.currentTimeMillis();
				int seconds = new Long(currentTime - startTime).intValue();
				timeLabel.setText(bundle.getString("spendTimeTip")+DateTimeUtil.secondsToString(seconds / 1000));
            }
        });
        timeAction.start();
    }
	
    /**
     * Does nothing unless a progress bar exists; otherwise it stops the elapsed timer and removes
     * every marked component from the button panel.
     */
    private void stopProcesshandle() {
        if (progressbar!=null) {
            // Nulling the field first tells the callback and the row-info listener that no query
            // is running any more.
            progressbar = null;
            timeAction.stop();
            Component components[] = buttonPanel.getComponents();
            for (Component component : components) {
                if (component instanceof JComponent) {
                    if (((JComponent)component).getClientProperty("processBar") != null){
                        buttonPanel.remove(component);
                    }
                }
            }
            buttonPanel.validate();
            buttonPanel.repaint();
        }
    }

    /**
     * Registers the listener again when the panel is shown. If a query was running when the panel
     * was hidden, a new elapsed timer is started, since removeNotify stopped the old one and
     * removed its listeners.
     */
    public void addNotify() {
        super.addNotify();
        StatisticManager.addStatisticMsgListener(msgListener);
        if(null != timeAction && progressbar!=null) {
            setTimer();
        }
    }

    /**
     * Unregisters the profile listener, stops the elapsed timer if it runs and removes all of that
     * timer's action listeners.
     */
    public void removeNotify() {
        super.removeNotify();
        StatisticManager.removeStatisticMsgListener(msgListener);
        if(timeAction!=null && timeAction.isRunning()){
            timeAction.stop();
            ActionListener[] listenerArray = timeAction.getActionListeners();
            for(ActionListener actionListener : listenerArray){
                timeAction.removeActionListener(actionListener);
            }
        }
    }

    
}
