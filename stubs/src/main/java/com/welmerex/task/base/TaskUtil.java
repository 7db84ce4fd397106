// Stand-in for the host client's task utilities (not served): an in-memory task store with its listeners, plus the helpers the module calls.
package com.welmerex.task.base;

import com.welmerex.common.data.task.ITaskHelper;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.OperType;
import com.welmerex.interfaces.bean.cm.FtpBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.task.base.treetc.DefaultTcNode;
import com.welmerex.task.base.treetc.TreeReportCallBack;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.openide.util.Lookup;

public final class TaskUtil {

    private static final List<TaskBean<Long>> TASKS = new CopyOnWriteArrayList<TaskBean<Long>>();
    private static final Map<Long, List<TaskResultBean>> RESULTS = new ConcurrentHashMap<Long, List<TaskResultBean>>();
    private static final List<TreeReportCallBack<TaskBean<Long>, Long>> LISTENERS =
            new CopyOnWriteArrayList<TreeReportCallBack<TaskBean<Long>, Long>>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private TaskUtil() {
    }

    // ---- the task store ----

    /** Stores a new task (an id is given when it has none) and reports it to the listeners. */
    public static void addTask(TaskBean<Long> task) {
        if (task.getId() == null) {
            task.setId(NEXT_ID.getAndIncrement());
        }
        TASKS.add(task);
        List<TaskBean<Long>> added = Collections.singletonList(task);
        for (TreeReportCallBack<TaskBean<Long>, Long> l : LISTENERS) {
            l.onAdd(added);
        }
    }

    /** Reports a changed stored task to the listeners. */
    public static void updateTask(TaskBean<Long> task) {
        List<TaskBean<Long>> updated = Collections.singletonList(task);
        for (TreeReportCallBack<TaskBean<Long>, Long> l : LISTENERS) {
            l.onUpdate(updated);
        }
    }

    public static ErrorCode deleteTasks(List<Long> ids) {
        TASKS.removeIf(t -> ids.contains(t.getId()));
        for (Long id : ids) {
            RESULTS.remove(id);
        }
        for (TreeReportCallBack<TaskBean<Long>, Long> l : LISTENERS) {
            l.onDelete(ids);
        }
        return new ErrorCode();
    }

    public static TaskBean<Long> getTask(Long id) {
        for (TaskBean<Long> task : TASKS) {
            if (task.getId().equals(id)) {
                return task;
            }
        }
        return null;
    }

    public static List<TaskBean<Long>> getTasks(List<TaskType> types) {
        List<TaskBean<Long>> list = new ArrayList<TaskBean<Long>>();
        for (TaskBean<Long> task : TASKS) {
            if (types.contains(task.getTaskType())) {
                list.add(task);
            }
        }
        return list;
    }

    public static List<TaskBean> getTaskByType(long taskType) {
        List<TaskBean> list = new ArrayList<TaskBean>();
        for (TaskBean<Long> task : TASKS) {
            if (task.getTaskType() != null && task.getTaskType().ordinal() == taskType) {
                list.add(task);
            }
        }
        return list;
    }

    /** Replaces the results of the task's last run (result data still raw) and reports the task as updated. */
    public static void setTaskResults(Long taskId, List<TaskResultBean> results) {
        RESULTS.put(taskId, new ArrayList<TaskResultBean>(results));
        TaskBean<Long> task = getTask(taskId);
        if (task != null) {
            updateTask(task);
        }
    }

    public static List<TaskResultBean> getTaskResults(Long taskId) {
        List<TaskResultBean> results = taskId == null ? null : RESULTS.get(taskId);
        return results == null ? new ArrayList<TaskResultBean>() : new ArrayList<TaskResultBean>(results);
    }

    public static void addTaskListener(TreeReportCallBack<TaskBean<Long>, Long> listener) {
        LISTENERS.add(listener);
    }

    public static void removeTaskListener(TreeReportCallBack<TaskBean<Long>, Long> listener) {
        LISTENERS.remove(listener);
    }

    /** Copies the stored run state onto the given beans (they may be copies of the stored ones). */
    public static void syncTaskStatus(List<TaskBean<Long>> tasks) {
        if (tasks == null) {
            return;
        }
        for (TaskBean<Long> task : tasks) {
            TaskBean<Long> stored = getTask(task.getId());
            if (stored != null && stored != task) {
                task.setRunning(stored.isRunning());
                task.setUsed(stored.isUsed());
            }
        }
    }

    /** The settings of an extend component as stored in a task: an Ice holder's value, else the object itself. */
    public static Object toExtendBean(Object extendObject) {
        if (extendObject == null) {
            return null;
        }
        try {
            Field value = extendObject.getClass().getField("value");
            return value.get(extendObject);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return extendObject;
        }
    }

    // ---- helpers the module calls ----

    public static ClientInfoBean create(int id) {
        ClientInfoBean bean = new ClientInfoBean();
        bean.setId(id);
        return bean;
    }

    public static ITaskHelper getTaskHelper() {
        return Lookup.getDefault().lookup(ITaskHelper.class);
    }

    public static ITaskHelper getFtpHelper() {
        return getTaskHelper();
    }

    public static TaskType getTaskTypeByTypeOrder(long order) {
        TaskType[] types = TaskType.values();
        return order >= 0 && order < types.length ? types[(int) order] : null;
    }

    /** The node of the tree whose id is {@code id} and which is a {@code type}, or null. */
    public static <T> T getNode(JTree tree, Long id, Class<T> type) {
        Object root = tree.getModel().getRoot();
        if (!(root instanceof TreeNode) || id == null) {
            return null;
        }
        Enumeration<?> e = root instanceof DefaultTcNode
                ? ((DefaultTcNode) root).breadthFirstEnumeration()
                : Collections.enumeration(Collections.singletonList(root));
        while (e.hasMoreElements()) {
            Object node = e.nextElement();
            if (node instanceof DefaultTcNode && type.isInstance(node)
                    && id.equals(((DefaultTcNode) node).getId())) {
                return type.cast(node);
            }
        }
        return null;
    }

    /** A task can be edited when it is not running and the user may update tasks of its type. */
    public static boolean canEdit(TaskBean task) {
        return task != null && !task.isRunning() && task.getTaskType() != null
                && TaskOperationId.hasPermission(task.getTaskType().ordinal(), OperType.update);
    }

    /** The user may see and handle the task when he may read tasks of its type. */
    public static boolean isHavePrivilege(TaskBean task) {
        return task != null && task.getTaskType() != null
                && TaskOperationId.hasPermission(task.getTaskType().ordinal(), OperType.read);
    }

    /**
     * Directory of a task's files on the FTP server: /task/<task type>/<sub type>, from the packed id
     * (task type ordinal << 16 | sub type).
     */
    public static String getFileDirStr(FtpBean ftp, int taskId) {
        TaskType type = getTaskTypeByTypeOrder(taskId >> 16);
        String typeName = type == null ? String.valueOf(taskId >> 16) : type.name().toLowerCase();
        return "/task/" + typeName + "/" + (taskId & 0xFFFF);
    }

    /** Full name of a task's result file: server, directory, time stamp, part number and extension placeholders. */
    public static String getFilePath(FtpBean ftp, int taskId) {
        String server = ftp == null || ftp.getFtpIp() == null ? "" : ftp.getFtpIp();
        return server + getFileDirStr(ftp, taskId) + "/[yyyyMMddHHmmss][_pn].ext";
    }

    /** Selects, in every tabbed pane around it, the tab that holds the component. */
    public static void selectComponent(JComponent component) {
        Component child = component;
        for (Container parent = component == null ? null : component.getParent(); parent != null;
                child = parent, parent = parent.getParent()) {
            if (parent instanceof JTabbedPane) {
                ((JTabbedPane) parent).setSelectedComponent(child);
            }
        }
    }
}
