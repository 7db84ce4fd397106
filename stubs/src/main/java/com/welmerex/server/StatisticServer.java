// Stand-in for the network-management server's statistics engine (not served): statistics computed from the inventory, export tasks written to the FTP server.
package com.welmerex.server;

import Ice.ByteSeqHolder;

import com.welmerex.busclient.RawSerializeTool;
import com.welmerex.busclient.SerializeTool;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.interfaces.anm.statistic.IStatisticQueryCallBack;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticPullCallable;
import com.welmerex.interfaces.anm.statistic.StatisticTaskOnuServiceOutBean;
import com.welmerex.interfaces.anm.statistic.StstisticResultBean;
import com.welmerex.interfaces.anm.statistic.StstisticTaskBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.biz.FileExportSplitBySizeBean;
import com.welmerex.msgprocess.anm.adapters.StatisticEntityAdapter;
import com.welmerex.server.Inventory.Obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.apache.log4j.Logger;
import org.dom4j.Element;

import unmapi.ErrorCodeIceHolder;
import unmapi.resstatistics.RPC_EXEC_ONU_EXIT_SERVICE;
import unmapi.resstatistics.RPC_EXEC_ONU_EXIT_SERVICEHolder;
import unmapi.resstatistics.RPC_EXEC_STAT_BASE;
import unmapi.resstatistics.RPC_EXEC_STAT_TASK;
import unmapi.resstatistics.RPC_OBJECT_PORT;
import unmapi.resstatistics.RPC_STAT_EXPORT_FORMAT;
import unmapi.resstatistics.ResstatExtendInfoIce;
import unmapi.resstatistics.ResstatExtendInfoIceHolder;
import unmapi.servicecfg.TaskErrInfoIce;

import static com.welmerex.cm.tree.SelectObjNodeType.*;

public class StatisticServer {

    /** Rows per delivered batch, and the pause before each batch (the pull of a remote server takes time). */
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

    /** An export writes its rows in batches of BATCH_ROWS with this pause before each (writing to a server takes time). */
    private static final long EXPORT_PAUSE_MS = 1000;
    /** The largest part of a split export file, in characters. */
    private static final int PART_CHARS = 1 << 20;
    /** The error code of an export stopped by the user. */
    private static final long STOPPED = 3;
    /** The error code of a task whose profile needs a licence that is off. */
    private static final long UNLICENSED = 4;

    private final Inventory inventory;
    private final AtomicInteger pulls = new AtomicInteger();
    /** Setting welmerex.export.split (default off): whether export files are split into parts of PART_CHARS. */
    private final boolean splitExport = Boolean.getBoolean("welmerex.export.split");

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
        if (KINDS.get(task.getNodeType()) == null) {
            return new ErrorCode(ERROR_TYPE, 1);
        }
        if (!licensed(task.getProfileId())) {
            return new ErrorCode(ERROR_TYPE, UNLICENSED);
        }
        final List<Vector<String>> rows;
        try {
            rows = computeRows(task, task instanceof StatisticTaskOnuServiceOutBean ? exitService(task.getNodeType(),
                    extendInfo(((StatisticTaskOnuServiceOutBean) task).getArStatTaskExtendInfo())) : null);
        } catch (Exception ex) {
            return new ErrorCode(ERROR_TYPE, 1);
        }
        final StatisticPullCallable pull = new StatisticPullCallable("statistic-pull-" + pulls.incrementAndGet());
        callBack.setPullCallable(pull);
        // The client adds a total row after every batch of a grouped result, so those come in one batch.
        final int batch = type(task) == ProfileType.INFO_STATISTIC ? BATCH_ROWS : Math.max(1, rows.size());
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
                // each batch, the first too, comes a while after the call, as from a remote server
                Thread.sleep(BATCH_PAUSE_MS);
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

    public ErrorCode getExportFileSplitSetting(FileExportSplitBySizeBean bean) {
        bean.setbEnable(splitExport);
        return new ErrorCode();
    }

    /** Adds the content of an exported file (its path on the FTP server) to out. */
    public ErrorCode openStatisticFile(String fileName, List<byte[]> out) {
        return FtpServer.read(fileName, out);
    }

    /**
     * Runs an export task on a worker thread: computes its rows, writes them as CSV or XML files (named by the time,
     * "_n" parts when split) in the task's directory on the FTP server, then hands done the encoded TaskErrInfoIce
     * whose extra info is the encoded list of file paths. Cancelling the handle stops the run before it writes.
     */
    public StatisticPullCallable export(RPC_EXEC_STAT_TASK task, Consumer<byte[]> done) {
        StatisticPullCallable run = new StatisticPullCallable("statistic-export-" + pulls.incrementAndGet());
        Thread worker = new Thread(() -> {
            List<String> paths = new ArrayList<String>();
            ErrorCode end;
            try {
                end = export(task, run, paths);
            } catch (Exception ex) {
                Logger.getLogger(StatisticServer.class).error("export failed", ex);
                end = new ErrorCode(FtpServer.ERROR_TYPE, 2);
            }
            try {
                TaskErrInfoIce info = new TaskErrInfoIce();
                info.errType = end.getType();
                info.errCode = end.getCode();
                info.extraInfo = encode(paths.toArray(new String[0]));
                done.accept(encode(info));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }, run.getId());
        worker.setDaemon(true);
        worker.start();
        return run;
    }

    private ErrorCode export(RPC_EXEC_STAT_TASK task, StatisticPullCallable run, List<String> paths) throws Exception {
        RPC_EXEC_STAT_BASE base = task.stExecStatBase;
        if (!licensed(base.iTemplateId)) {
            return new ErrorCode(ERROR_TYPE, UNLICENSED);
        }
        StstisticTaskBean bean = new StstisticTaskBean();
        bean.setNodeType(StatisticEntityAdapter.chenageIceToStatisticNodeType(base.eStatType));
        bean.setStatisticType(ProfileType.values()[base.eStatSubType.ordinal()]);
        for (int item : base.arStatItems) {
            bean.getPropertyNos().add(item);
        }
        for (int id : task.arNeIds) {
            bean.getNeIds().add(id);
        }
        bean.setbLoadArObjectIds(task.bLoadArObjectIds);
        bean.setNeToObjectIdsMap(task.neToObjectIdsMap);
        if (KINDS.get(bean.getNodeType()) == null || !FtpServer.NAME.equals(task.stFtpInfo.strFtpName)) {
            return new ErrorCode(ERROR_TYPE, 1);
        }
        ResstatExtendInfoIce extend = extendInfo(task.arStatTaskExtendInfo);
        boolean xml = extend.eExportType == RPC_STAT_EXPORT_FORMAT.EXPORT_XML;
        String[] names = base.arStatItemNames;
        String head = xml ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<statistic type=\"" + base.eStatType + "\">\n"
                : line(Arrays.asList(names), null);
        List<StringBuilder> parts = new ArrayList<StringBuilder>();
        List<Vector<String>> rows = computeRows(bean, exitService(bean.getNodeType(), extend));
        for (int i = 0; i < rows.size() || parts.isEmpty(); i++) {
            if (i % BATCH_ROWS == 0) {
                Thread.sleep(EXPORT_PAUSE_MS);
                if (run.isCancelled()) {
                    return new ErrorCode(ERROR_TYPE, STOPPED);
                }
            }
            Vector<String> row = i < rows.size() ? rows.get(i) : null;
            if (row != null && bean.getStatisticType() == ProfileType.LOGIC_STATISTIC) {
                String path = row.remove(0);
                row.add(row.size() - 1, path); // where the names have the path: after the items
            }
            String text = row == null ? "" : line(row, xml ? names : null);
            if (parts.isEmpty() || splitExport && parts.get(parts.size() - 1).length() + text.length() > PART_CHARS) {
                parts.add(new StringBuilder(head));
            }
            parts.get(parts.size() - 1).append(text);
        }
        String name = task.stFtpInfo.strServer + task.stFtpInfo.strFTPDirPath + "/"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        for (int p = 0; p < parts.size(); p++) {
            String path = name + (splitExport ? "_" + (p + 1) : "") + (xml ? ".xml" : ".csv");
            FtpServer.write(path, parts.get(p) + (xml ? "</statistic>\n" : ""));
            paths.add(path);
        }
        return new ErrorCode();
    }

    /** Profiles -15 and -52 need the licences that the client's licence filter checks. */
    private static boolean licensed(int profileId) {
        return profileId == -15 ? PlatFormLoaderFilter.isThirdPartyOnuLicenseEnable()
                : profileId != -52 || PlatFormLoaderFilter.isAgilePonLicenseEnable();
    }

    /** One row: a CSV line (quoted values), or with the column names an XML row element. */
    private static String line(List<String> values, String[] names) {
        StringBuilder text = new StringBuilder(names == null ? "" : "  <row>");
        for (int i = 0; i < values.size(); i++) {
            String v = values.get(i) == null ? "" : values.get(i);
            if (names == null) {
                text.append(i > 0 ? "," : "").append('"').append(v.replace("\"", "\"\"")).append('"');
            } else {
                text.append("<item name=\"").append(xml(i < names.length ? names[i] : "")).append("\">")
                        .append(xml(v)).append("</item>");
            }
        }
        return text.append(names == null ? "\n" : "</row>\n").toString();
    }

    private static String xml(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static ResstatExtendInfoIce extendInfo(byte[] bytes) throws Exception {
        return decode(bytes, new ResstatExtendInfoIceHolder()).value;
    }

    /** The ONU exit-service settings (chosen PON ports, alarm reasons, period) of the extend info; null for other tasks. */
    private static RPC_EXEC_ONU_EXIT_SERVICE exitService(SelectObjNodeType nodeType, ResstatExtendInfoIce extend)
            throws Exception {
        if (nodeType != RESSTAT_ONUEXITSERVICE_TYPE) {
            return null;
        }
        return decode(extend.arExtendInfo, new RPC_EXEC_ONU_EXIT_SERVICEHolder()).value;
    }

    /** Fills the holder with the struct that the client encoded with SerializeTool. */
    private static <H> H decode(byte[] bytes, H holder) throws Exception {
        new SerializeTool().load(bytes, new ErrorCodeIceHolder(), holder, 0, 0);
        return holder;
    }

    private static byte[] encode(Object ice) throws Exception {
        ByteSeqHolder bytes = new ByteSeqHolder();
        new RawSerializeTool().save(bytes, ice, 0, 0, 0, 0);
        return bytes.value;
    }

    /**
     * All rows of a task at once. Information: one row per object (the item values in order); numeric: the objects
     * grouped by the item values, plus the count (and for switch ports the share of the total in percent); logic: per
     * logic field in scope, its path, the item values and the count. At most getMaxRowCount() rows when above 0.
     * With exit-service settings: the ONUs on the chosen PON ports, their out-of-service count and last offline time
     * (properties 26 and 27) from their offline events in the period with a ticked reason.
     */
    private List<Vector<String>> computeRows(StstisticTaskBean task, RPC_EXEC_ONU_EXIT_SERVICE exit) {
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
        if (exit != null) {
            objects.removeIf(o -> Arrays.stream(exit.oNeObjectMap.getOrDefault(o.getNetId(), new RPC_OBJECT_PORT[0]))
                    .noneMatch(port -> port.iObjectId == o.parent.getId() && port.iPortNo == o.parent.getNo()));
        }
        List<Vector<String>> rows = new ArrayList<Vector<String>>();
        if (type(task) == ProfileType.INFO_STATISTIC) {
            for (Obj o : objects) {
                rows.add(values(o, props, exit));
            }
        } else if (type(task) == ProfileType.NUM_STATISTIC) {
            rows.addAll(count(objects, props, exit, null, task.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT));
        } else {
            for (Obj f : inventory.all) {
                if (f.getType() == NodeType.LOGICFIELD && (fields.isEmpty() || fields.stream().anyMatch(f::under))) {
                    List<Obj> inField = new ArrayList<Obj>();
                    for (Obj o : objects) {
                        if (o.under(f)) {
                            inField.add(o);
                        }
                    }
                    rows.addAll(count(inField, props, exit, Inventory.path(f), false));
                }
            }
        }
        int max = task.getMaxRowCount();
        return max > 0 && rows.size() > max ? new ArrayList<Vector<String>>(rows.subList(0, max)) : rows;
    }

    /** The task's statistic type; a task without one (a custom profile's) is an information statistic. */
    private static ProfileType type(StstisticTaskBean task) {
        return task.getStatisticType() == null ? ProfileType.INFO_STATISTIC : task.getStatisticType();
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

    private static Vector<String> values(Obj o, List<Integer> props, RPC_EXEC_ONU_EXIT_SERVICE exit) {
        List<String> offline = new ArrayList<String>();
        for (Element e : exit == null ? List.<Element>of() : o.el.elements("offline")) {
            String time = e.attributeValue("time");
            if (("power".equals(e.attributeValue("reason")) ? exit.bPowerFailure : exit.bFiberBroken)
                    && time.compareTo(exit.strBeginTime) >= 0 && time.compareTo(exit.strEndTime) <= 0) {
                offline.add(time);
            }
        }
        Vector<String> row = new Vector<String>();
        for (Integer p : props) {
            row.add(exit != null && p == 26 ? String.valueOf(offline.size())
                    : exit != null && p == 27 ? (offline.isEmpty() ? "" : Collections.max(offline)) : Inventory.value(o, p));
        }
        return row;
    }

    private static List<Vector<String>> count(List<Obj> objects, List<Integer> props, RPC_EXEC_ONU_EXIT_SERVICE exit,
            String path, boolean share) {
        Map<Vector<String>, Integer> groups = new LinkedHashMap<Vector<String>, Integer>();
        for (Obj o : objects) {
            groups.merge(values(o, props, exit), 1, Integer::sum);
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
