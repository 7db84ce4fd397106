// Stand-in for the network-management server's statistics engine (not served): statistics computed from the inventory.
package com.welmerex.server;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.IStatisticQueryCallBack;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticPullCallable;
import com.welmerex.interfaces.anm.statistic.StstisticResultBean;
import com.welmerex.interfaces.anm.statistic.StstisticTaskBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.server.Inventory.Obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

import static com.welmerex.cm.tree.SelectObjNodeType.*;

public class StatisticServer {

    /** Rows per delivered batch, and the pause between batches (the pull of a remote server takes time). */
    private static final int BATCH_ROWS = 20;
    private static final long BATCH_PAUSE_MS = 300;
    /** The error type of a refused task (node or statistic type not served) or of a failed delivery. */
    private static final int ERROR_TYPE = 1;

    private static final StatisticServer DEFAULT = new StatisticServer(Inventory.getDefault());
    private static final Map<SelectObjNodeType, NodeType> KINDS = new EnumMap<>(SelectObjNodeType.class);

    static {
        kinds(NodeType.NET, RESSTAT_AREA_TYPE, RESSTAT_DEVICETYPE_TYPE, RESSTAT_LOCALVLAN_TYPE, RESSTAT_MANAGEVLAN_TYPE,
                RESSTAT_MGC_TYPE, RESSTAT_NE_TYPE);
        kinds(NodeType.BOARD, RESSTAT_CARD_TYPE, RESSTAT_PON_DEVICECAP_TYPE);
        kinds(NodeType.PORT, RESSTAT_MSANPORT_TYPE, RESSTAT_PORT_TYPE, RESSTAT_SWITCH_PORT);
        kinds(NodeType.ONT, RESSTAT_CUSTOM_TYPE, RESSTAT_ONTMGC_TYPE, RESSTAT_ONT_TYPE, RESSTAT_ONUEXITSERVICE_TYPE,
                RESSTAT_ONULICENSE_TYPE, RESSTAT_ONUWAN_TYPE);
        kinds(NodeType.ONT_PORT, RESSTAT_ONTPORT_TYPE, RESSTAT_ONTUSER_TYPE);
    }

    private static void kinds(NodeType kind, SelectObjNodeType... nodeTypes) {
        for (SelectObjNodeType nodeType : nodeTypes) {
            KINDS.put(nodeType, kind);
        }
    }

    private final Inventory inventory;
    private final AtomicInteger pulls = new AtomicInteger();

    StatisticServer(Inventory inventory) {
        this.inventory = inventory;
    }

    public static StatisticServer getDefault() {
        return DEFAULT;
    }

    /**
     * Computes the task's rows, sets the callback's pull handle and delivers the rows in batches on a worker thread,
     * then calls onPullCallEnd with the pull id. Cancelling the handle stops the delivery (no onPullCallEnd then).
     */
    public ErrorCode execStatisticCall(StstisticTaskBean task, IStatisticQueryCallBack callBack) {
        if (KINDS.get(task.getNodeType()) == null || task.getStatisticType() == null) {
            return new ErrorCode(ERROR_TYPE, 1);
        }
        final List<Vector<String>> rows = computeRows(task);
        final StatisticPullCallable pull = new StatisticPullCallable("statistic-pull-" + pulls.incrementAndGet());
        callBack.setPullCallable(pull);
        // The client adds a total row after every batch of a grouped result, so those come in one batch.
        final int batch = task.getStatisticType() == ProfileType.INFO_STATISTIC ? BATCH_ROWS : Math.max(1, rows.size());
        Thread worker = new Thread(() -> deliver(rows, batch, pull, callBack), "StatisticServer " + pull.getId());
        worker.setDaemon(true);
        worker.start();
        return new ErrorCode();
    }

    private static void deliver(List<Vector<String>> rows, int batch, StatisticPullCallable pull,
            IStatisticQueryCallBack callBack) {
        ErrorCode end = new ErrorCode();
        try {
            int from = 0;
            do {
                if (from > 0) {
                    Thread.sleep(BATCH_PAUSE_MS);
                }
                if (pull.isCancelled()) {
                    return;
                }
                int to = Math.min(rows.size(), from + batch);
                StstisticResultBean bean = new StstisticResultBean();
                bean.setDatas(new ArrayList<Vector<String>>(rows.subList(from, to)));
                bean.setProgress(rows.isEmpty() ? 100 : to * 100 / rows.size());
                callBack.onReceiveDatas(Collections.singletonList(bean));
                from = to;
            } while (from < rows.size());
        } catch (InterruptedException ex) {
            return;
        } catch (RuntimeException ex) {
            Logger.getLogger(StatisticServer.class).error("statistic delivery failed", ex);
            end = new ErrorCode(ERROR_TYPE, 2);
        }
        if (!pull.isCancelled()) {
            callBack.onPullCallEnd(end, pull.getId());
        }
    }

    /**
     * All rows of a task at once. Information: one row per object (the item values in order); numeric: the objects
     * grouped by the item values, plus the count (and for switch ports the share of the total in percent); logic: per
     * logic field in scope, its path, the item values and the count. At most getMaxRowCount() rows when above 0.
     */
    public List<Vector<String>> computeRows(StstisticTaskBean task) {
        NodeType kind = KINDS.get(task.getNodeType());
        List<Integer> props = new ArrayList<Integer>(task.getPropertyNos());
        Map<Integer, int[]> narrow = task.isbLoadArObjectIds() ? task.getNeToObjectIdsMap() : null;
        List<Integer> ids = new ArrayList<Integer>(task.getNeIds() == null ? List.of() : task.getNeIds());
        if (narrow != null) {
            ids.addAll(narrow.keySet());
        }
        Set<Obj> nes = new HashSet<Obj>();
        List<Obj> fields = new ArrayList<Obj>();
        for (Integer id : ids) {
            Obj o = id == null ? null : inventory.get(id.longValue());
            if (o != null && o.getType() == NodeType.LOGICFIELD) {
                fields.add(o);
                for (Obj ne : inventory.all) {
                    if (ne.getType() == NodeType.NET && ne.under(o)) {
                        nes.add(ne);
                    }
                }
            } else if (o != null && o.getType() == NodeType.NET) {
                nes.add(o);
            }
        }
        List<Obj> objects = new ArrayList<Obj>();
        for (Obj o : inventory.all) {
            Obj ne = o.up(NodeType.NET);
            int[] keep = narrow == null || ne == null ? null : narrow.get(ne.getId());
            Obj onu = o.up(NodeType.ONT);
            if (o.getType() == kind && nes.contains(ne) && (keep == null || keep.length == 0 || holds(o, keep))
                    && (!task.isSingleOnuResStat() || onu != null && onu.getId() == task.getOnuId())) {
                objects.add(o);
            }
        }
        List<Vector<String>> rows = new ArrayList<Vector<String>>();
        if (task.getStatisticType() == ProfileType.INFO_STATISTIC) {
            for (Obj o : objects) {
                rows.add(values(o, props));
            }
        } else if (task.getStatisticType() == ProfileType.NUM_STATISTIC) {
            rows.addAll(count(objects, props, null, task.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT));
        } else {
            for (Obj f : inventory.all) {
                if (f.getType() == NodeType.LOGICFIELD && (fields.isEmpty() || fields.stream().anyMatch(f::under))) {
                    List<Obj> inField = new ArrayList<Obj>();
                    for (Obj o : objects) {
                        if (o.under(f)) {
                            inField.add(o);
                        }
                    }
                    rows.addAll(count(inField, props, Inventory.path(f), false));
                }
            }
        }
        int max = task.getMaxRowCount();
        return max > 0 && rows.size() > max ? new ArrayList<Vector<String>>(rows.subList(0, max)) : rows;
    }

    /** True when the object or one of its ancestors has one of these ids (ports carry their board's id). */
    private static boolean holds(Obj o, int[] ids) {
        for (Obj a = o; a != null; a = a.parent) {
            for (int id : ids) {
                if (a.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Vector<String> values(Obj o, List<Integer> props) {
        Vector<String> row = new Vector<String>();
        for (Integer p : props) {
            row.add(Inventory.value(o, p));
        }
        return row;
    }

    private static List<Vector<String>> count(List<Obj> objects, List<Integer> props, String path, boolean share) {
        Map<Vector<String>, Integer> groups = new LinkedHashMap<Vector<String>, Integer>();
        for (Obj o : objects) {
            groups.merge(values(o, props), 1, Integer::sum);
        }
        List<Vector<String>> rows = new ArrayList<Vector<String>>();
        for (Map.Entry<Vector<String>, Integer> group : groups.entrySet()) {
            Vector<String> row = new Vector<String>(group.getKey());
            if (path != null) {
                row.add(0, path);
            }
            row.add(String.valueOf(group.getValue()));
            if (share) {
                row.add(String.valueOf(Math.round(group.getValue() * 100.0 / objects.size())));
            }
            rows.add(row);
        }
        return rows;
    }
}
