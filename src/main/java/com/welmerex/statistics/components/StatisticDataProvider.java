/*
 * Loads the statistics-export tasks and places each one under a tree node chosen by its statistic
 * type. After a load, add or update, each task with a decoded RPC_EXEC_STAT_TASK gets its parent
 * id from StatisticOperLoader based on that type. getChildTask goes the other way. It walks a
 * node's subtree and, for each StatisticParentNode, collects the tasks whose statistic type
 * matches that node.
 */
package com.welmerex.statistics.components;

import com.welmerex.busclient.IIntPaddingHolder;
import com.welmerex.busclient.RawSerializeTool;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.util.LogUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.msgprocess.anm.adapters.StatisticEntityAdapter;
import com.welmerex.statistics.bean.StatisticParentNode;
import com.welmerex.statistics.util.StatisticOperLoader;
import com.welmerex.task.base.DefaultDataProvider;
import com.welmerex.task.base.treetc.DefaultTcNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unmapi.resstatistics.RPC_EXEC_STAT_TASK;
import unmapi.resstatistics.RPC_EXEC_STAT_TASKHolder;
import unmapi.resstatistics.RPC_STATTYPE;

public class StatisticDataProvider extends DefaultDataProvider {

        /**
         * Limits the tasks handled to the STATISTIC_EXPORT type, and returns a new list on each
         * call.
         */
        @Override
        public List<TaskType> getTaskTypeList() {
            List<TaskType> taskTypes = new ArrayList<>();
            taskTypes.add(TaskType.STATISTIC_EXPORT);
            return taskTypes;
        }

    @Override
    public ErrorCode loadData(Map<Long, TaskBean<Long>> data) {
        // The base class fills the map first; parent ids are then reassigned. The base error code
        // is returned unchanged.
        ErrorCode errorCode = super.loadData(data);
        for (Map.Entry<Long, TaskBean<Long>> entry: data.entrySet()) {
            TaskBean taskBean = entry.getValue();

            RPC_EXEC_STAT_TASK object = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
            // Tasks whose extend bean or its stat base is null keep whatever parent id they
            // already had.
            if (object != null && object.stExecStatBase != null) {
            RPC_STATTYPE taskSubType = object.stExecStatBase.eStatType;
            int nodeId = StatisticOperLoader.getParentIdByTaskType(taskSubType);
            taskBean.setParentId((long) nodeId);
            }
        }
      return errorCode;
    }

    @Override
    public void onAdd(List<TaskBean<Long>> addedBeans) {
        // The base add runs before the beans are reparented, and onUpdate below follows the same
        // order.
        super.onAdd(addedBeans);
        for (TaskBean<Long> taskBean : addedBeans) {
            RPC_EXEC_STAT_TASK object = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
            if (object != null && object.stExecStatBase != null) {
                RPC_STATTYPE taskSubType = object.stExecStatBase.eStatType;

                int nodeId = StatisticOperLoader.getParentIdByTaskType(taskSubType);
                taskBean.setParentId((long) nodeId);
            }
        }
    }

    @Override
    public void onUpdate(List<TaskBean<Long>> updatedBeans) {
        super.onUpdate(updatedBeans);
        for (TaskBean<Long> taskBean : updatedBeans) {
            RPC_EXEC_STAT_TASK object = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
            if (object != null && object.stExecStatBase != null) {
                RPC_STATTYPE taskSubType = object.stExecStatBase.eStatType;

                int nodeId = StatisticOperLoader.getParentIdByTaskType(taskSubType);
                taskBean.setParentId((long) nodeId);
            }
        }
    }



    /**
     * Decodes a task's extend bytes into an RPC_EXEC_STAT_TASK. On failure it logs and returns
     * null, which the null checks in the methods above and below then skip.
     */
    @Override
    public Object getExtendsBeanFromIce(Object taskBean, byte[] extend) {
    RPC_EXEC_STAT_TASKHolder extendHolder = new RPC_EXEC_STAT_TASKHolder();
    try {
        RawSerializeTool tool = new RawSerializeTool();
        tool.load(extend, extendHolder, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE);
        return extendHolder.value;
    } catch (Exception ex) {
        LogUtil.error(ex);
        return null;
    }
    }

    /**
     * Builds a new map for each call, keyed by task id, so a task matched under several nodes is
     * listed once.
     */
    @Override
    public Map<Long,TaskBean<Long>> getChildTask(DefaultTcNode parentNode){
        Map<Long,TaskBean<Long>> childTaskMap = new HashMap<>();
        transferGetChildId(parentNode,childTaskMap);
        return  childTaskMap;
    }

    /**
     * Visits the given node and then all descendants depth first. Only StatisticParentNode
     * instances add tasks, but children of every node are still searched.
     */
    private void transferGetChildId(DefaultTcNode<?,Long> rootNode,Map<Long,TaskBean<Long>> resultMap) {
        if(rootNode instanceof StatisticParentNode){
            getNodeTaskBeanById(resultMap,rootNode.getId());
        }
        for(int i = 0; i < rootNode.getChildCount(); i++) {
            DefaultTcNode<?,Long> child = (DefaultTcNode<?,Long>) rootNode.getChildAt(i);
            transferGetChildId(child,resultMap);
        }
    }

    /**
     * Turns the node id into a node type and then into an RPC_STATTYPE. It then scans every task
     * in the provider's map and adds those whose stat type is the same reference.
     */
    private void getNodeTaskBeanById(Map<Long,TaskBean<Long>> resultMap ,Long nodeId){
        SelectObjNodeType nodeType = StatisticOperLoader.getNodeClassTypeById(nodeId.intValue());
        RPC_STATTYPE rpcNodeType = StatisticEntityAdapter.chenageStatisticNodeTypeToIce(nodeType);
        for (TaskBean<Long> taskBean : getTaskMap().values()){
            RPC_EXEC_STAT_TASK taskExtendBean = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
            if(taskExtendBean!=null && taskExtendBean.stExecStatBase != null) {
                RPC_STATTYPE taskType = taskExtendBean.stExecStatBase.eStatType;
                if(rpcNodeType == taskType){
                    resultMap.put(taskBean.getId(),taskBean);
                }
            }
        }
    }
}
