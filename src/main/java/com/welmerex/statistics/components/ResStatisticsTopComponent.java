/*
 * Shows statistics-export tasks in a tree whose root is hidden, and supplies the tree model, data
 * provider and report callback that fill it. The data provider, the report callback and
 * getTaskTypeList all limit the view to the STATISTIC_EXPORT task type. Opening the component
 * subscribes to StatisticManager messages and closing it unsubscribes, so the subscription lasts
 * only while the window is open. Help topics are picked by mapping a node id string to a fixed
 * topic name, and each finished data load also syncs the status of the loaded tasks.
 */
package com.welmerex.statistics.components;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.statistics.StatisticManager;
import com.welmerex.statistics.bean.StatisticTreeModel;
import com.welmerex.task.base.IDataProvider;
import com.welmerex.task.base.TaskTreeReportCallBack;
import com.welmerex.task.base.TaskTreeTopComponent;
import com.welmerex.task.base.TaskUtil;
import com.welmerex.task.base.treetc.DefaultTreeTcModel;
import com.welmerex.task.base.treetc.TreeReportCallBack;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.windows.TopComponent;

@TopComponent.Description(
    preferredID = "ResStatisticsTopComponent",persistenceType = TopComponent.PERSISTENCE_NEVER
)
public class ResStatisticsTopComponent extends TaskTreeTopComponent {

    /**
     * The actionId argument is not used; init() is called only after the superclass constructor
     * has run.
     */
    public ResStatisticsTopComponent(int actionId) {
        super();
        init();
    }

    protected String getTabTitle() {
        return ResourceManager.getMessage(ResStatisticsTopComponent.class,"CTL_ResStatisticsTopComponent");
    }

    protected String getTabTooltip() {
        return ResourceManager.getMessage(ResStatisticsTopComponent.class,"CTL_ResStatisticsTopComponent");
    }

    /**
     * Hides the tree root as a side effect, so the root's children form the top level, and returns
     * null, so no command bar component is supplied.
     */
    @Override
    protected JComponent createCmdBar() {
        getTree().setRootVisible(false);
        return null;
    }

    /**
     * The passed task list is ignored; the model is built from this component alone.
     */
    protected DefaultTreeTcModel<TaskBean<Long>,Long> createTreeModel(List<TaskBean<Long>> taskBeans){
        return new StatisticTreeModel(this);
    }

    /**
     * Expands the given path, then recurses depth first into every child, so the whole subtree
     * below parent ends up expanded. If the last path component is not a TreeNode, the path is
     * expanded but recursion stops there. A leaf yields an empty enumeration, which ends that
     * branch.
     */
    protected void expandAllNode(JTree aTree, TreePath parent) {
        //展开节点
        aTree.expandPath(parent);
        Object nodeObj = parent.getLastPathComponent();
        TreeNode node = null;
        if (nodeObj != null && nodeObj instanceof TreeNode) {
            node = (TreeNode)nodeObj;
            if (node.getChildCount() >= 0) {
                for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
                    TreeNode n = (TreeNode)e.nextElement();
                    TreePath path = parent.pathByAddingChild(n);
                    expandAllNode(aTree, path);
                }
            }
        } else {
            return;
        }
    }

    protected String preferredID() {
        return getPreferredID();
    }

    public static String getPreferredID() {
        return "ResStatisticsTopComponent";
    }

    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }

    /**
     * The base opening runs first, then the message subscription starts; componentClosed undoes it
     * in the same order.
     */
    @Override
    protected void componentOpened() {
        super.componentOpened();
        StatisticManager.subscribeMessage();
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        StatisticManager.unSubscribrMessage();
    }

    @Override
    protected IDataProvider createDataProvider() {
        return new StatisticDataProvider();
    }

    @Override
    public List<TaskType> getTaskTypeList(){
        return Arrays.asList(TaskType.STATISTIC_EXPORT);
    }

    /**
     * Deletions reported through this callback are ignored because onDelete has an empty body.
     */
    @Override
    public TreeReportCallBack<TaskBean<Long>, Long> createReportCallBack() {
        return new TaskTreeReportCallBack(this){
            @Override
            public List<TaskType> getTaskTypeList() {
                return Arrays.asList(TaskType.STATISTIC_EXPORT);
            }

            @Override
            public void onDelete(java.util.List<java.lang.Long> vecId) {
            };
        };
    }

    /**
     * Parses id as a decimal int, so a non-numeric id throws NumberFormatException before any
     * match. For example "113" gives "PortResourceStatistics", "221" gives
     * "ONUUserStatisticsExport", and any unlisted number such as "999" falls through to
     * "ResourceManagement".
     */
    public String getHelpStrByNodeId(String id) {
        String helpstr;
        int i = Integer.parseInt(id);
        if(i==11){
            helpstr = "PhysicalResourceStatistics";
        } else if(i==12){
            helpstr = "OtherTypeStatistics";
        } else if(i==21){
            helpstr = "PhysicalResourceStatisticsExport";
        } else if(i==22){
            helpstr = "StatisticsExportofOtherTypes";
        }else if(i==111){
            helpstr = "NEResourceStatistics";
        }else if(i==112){
            helpstr = "CardResourceStatistics";
        }else if(i==113){
            helpstr = "PortResourceStatistics";
        }else if(i==114){
            helpstr = "ONUResourceStatistics";
        }else if(i==115){
            helpstr = "ONUPortResourceStatistics";
        }else if(i==116){
            helpstr = "MDUPortResourceStatistics";
        }else if(i==121){
            helpstr = "ONUUserStatistics";
        }else if(i==122){
            helpstr = "LocalVLANStatistics";
        }else if(i==123){
            helpstr = "NEMGCServiceStatistics";
        }else if(i==124){
            helpstr = "ONUMGCServiceStatistics";
        }else if(i==125){
            helpstr = "DeviceTypeStatistics";
        }else if(i==126){
            helpstr = "PONEquipmentCapabilityStatistics";
        }else if(i==127){
            helpstr = "ONUWANServiceStatistics";
        }else if(i==128){
            helpstr = "ONULicenseStatistics";
        }else if(i==129){
            helpstr = "ONUOutofServiceTimeStatistics";
        }else if(i==130){
            helpstr = "ManageVLANStatistics";
        }else if(i==211){
            helpstr = "NEResourceStatisticsExport";
        }else if(i==212){
            helpstr = "ResourceStatisticsoftheCardExport";
        }else if(i==213){
            helpstr = "PortResourceStatisticsExport";
        }else if(i==214){
            helpstr = "ONUResourceStatisticsExport";
        }else if(i==215){
            helpstr = "ONUPortResourceStatisticsExport";
        }else if(i==216){
            helpstr = "MDUPortResourceStatisticsExport";
        }else if(i==221){
            helpstr = "ONUUserStatisticsExport";
        }else if(i==222){
            helpstr = "LocalVLANStatisticsExport";
        }else if(i==223){
            helpstr = "MGCServiceStatisticsExport";
        }else if(i==224){
            helpstr = "ONUMGCServiceStatisticsExport";
        }else if(i==225){
            helpstr = "DeviceTypeStatisticsExport";
        }else if(i==226){
            helpstr = "ONUWANServiceStatisticsExport";
        }else if(i==227){
            helpstr = "ONULicenseStatisticsExport";
        }else if(i==228){
            helpstr = "ONUOutofServiceTimeStatisticsExport";
        }else if(i==229){
            helpstr = "ManageVLANStatisticsExport";
        } else {
            helpstr = "ResourceManagement";
        }

        return helpstr;
    }

    /**
     * Passes the base class's help string through the node-id mapping above, so the returned topic
     * is a mapped name and not the raw id.
     */
    public String getHelp() {
        return getHelpStrByNodeId(getHelpStr());
    }

    /**
     * The base class handles the loaded beans first; their task status is synced only after that.
     */
    @Override
    public void endDataLoad(ErrorCode errorCode, List<TaskBean<Long>> taskBeans) {
        super.endDataLoad(errorCode, taskBeans);

        TaskUtil.syncTaskStatus(taskBeans);
    }
}
