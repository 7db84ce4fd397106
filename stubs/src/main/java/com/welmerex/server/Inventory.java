// Stand-in for the network-management server's inventory (not served): the managed objects of inventory.xml as a tree.
package com.welmerex.server;

import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.core.ConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

class Inventory {

    private static final Map<String, NodeType> KINDS = Map.of("field", NodeType.LOGICFIELD, "ne", NodeType.NET,
            "shelf", NodeType.SHELF, "board", NodeType.BOARD, "onu", NodeType.ONT, "port", NodeType.PORT);
    private static final Map<NodeType, String> TABLES = Map.of(NodeType.NET, "netype", NodeType.BOARD, "boardtype",
            NodeType.ONT, "onutype", NodeType.PORT, "porttype", NodeType.ONT_PORT, "porttype");
    private static Inventory instance;

    /** Type tables by "table:no", e.g. "netype:113". */
    private final Map<String, Element> types = new HashMap<String, Element>();
    private final Map<Long, Obj> byTreeId = new HashMap<Long, Obj>();
    /** Every object, parents before children, in file order. */
    final List<Obj> all = new ArrayList<Obj>();
    final Obj root;

    /** One object of the inventory: its ConfigBean data plus its element, parent, children and type. */
    static final class Obj extends ConfigBean {
        final Element el;
        final Obj parent;
        final List<Obj> kids = new ArrayList<Obj>();
        int typeNo;
        Element typeEl;

        Obj(Element el, Obj parent) {
            this.el = el;
            this.parent = parent;
        }

        /** This object or its nearest ancestor of that kind, null when none. */
        Obj up(NodeType kind) {
            Obj o = this;
            while (o != null && o.getType() != kind) {
                o = o.parent;
            }
            return o;
        }

        boolean under(Obj a) {
            for (Obj o = this; o != null; o = o.parent) {
                if (o == a) {
                    return true;
                }
            }
            return false;
        }

        /** The attribute of this object, else of its nearest ancestor that has it. */
        String attr(String name) {
            for (Obj o = this; o != null; o = o.parent) {
                String v = o.el.attributeValue(name);
                if (v != null) {
                    return v;
                }
            }
            return null;
        }
    }

    static synchronized Inventory getDefault() {
        if (instance == null) {
            try {
                instance = new Inventory(new SAXReader().read(Inventory.class.getResource("inventory.xml")).getRootElement());
            } catch (DocumentException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return instance;
    }

    Inventory(Element rootEl) {
        for (Element e : rootEl.elements()) {
            if (e.getName().endsWith("type")) {
                types.put(e.getName() + ":" + e.attributeValue("no"), e);
            }
        }
        root = load(rootEl, null, 0);
    }

    private Obj load(Element e, Obj parent, int typeNo) {
        Obj o = new Obj(e, parent);
        NodeType kind = parent == null ? NodeType.NM : KINDS.get(e.getName());
        if (kind == NodeType.PORT && parent.getType() == NodeType.ONT) {
            kind = NodeType.ONT_PORT;
        }
        o.setType(kind);
        o.setNo(num(e, "no"));
        boolean port = kind == NodeType.PORT || kind == NodeType.ONT_PORT;
        o.setId(port ? parent.getId() : num(e, "id"));
        o.setNetId(kind == NodeType.NET ? o.getId() : parent == null ? 0 : parent.getNetId());
        o.typeNo = port ? typeNo : num(e, "type");
        o.typeEl = types.get(TABLES.get(kind) + ":" + o.typeNo);
        String name = e.attributeValue("name");
        if (name == null) {
            name = kind == NodeType.SHELF ? "Shelf " + o.getNo()
                    : kind == NodeType.BOARD ? "Slot " + o.getNo() + " " + typeName(o) : "Port " + o.getNo();
        }
        o.setName(name);
        all.add(o);
        byTreeId.put(TristateMutableTreeNode.treeId(o), o);
        if (parent != null) {
            parent.kids.add(o);
        }
        String ports = o.typeEl == null ? null : o.typeEl.attributeValue("ports");
        if (ports != null) {
            String[] portTypes = ports.split(",");
            for (int i = 1; i <= portTypes.length; i++) {
                Element pe = (Element) e.selectSingleNode("port[@no='" + i + "']");
                load(pe != null ? pe : DocumentHelper.createElement("port").addAttribute("no", "" + i), o,
                        Integer.parseInt(portTypes[i - 1].trim()));
            }
        } else {
            for (Element c : e.elements()) {
                if (KINDS.containsKey(c.getName())) {
                    load(c, o, 0);
                }
            }
        }
        return o;
    }

    private static int num(Element e, String name) {
        String v = e.attributeValue(name);
        return v == null ? 0 : Integer.parseInt(v);
    }

    /** The object of that tree id (see TristateMutableTreeNode.treeId), null when unknown. */
    Obj get(long treeId) {
        return byTreeId.get(treeId);
    }

    /** The inventory object a ConfigBean stands for, null when unknown. */
    Obj get(ConfigBean bean) {
        return bean instanceof Obj ? (Obj) bean : bean == null ? null : get(TristateMutableTreeNode.treeId(bean));
    }

    /** An attribute of a type-table entry ("netype", "boardtype", "porttype", "onutype"), null when absent. */
    String typeAttr(String table, int no, String attr) {
        Element e = types.get(table + ":" + no);
        return e == null ? null : e.attributeValue(attr);
    }

    /** Number -> name of the entries of a type table whose attribute flag is "1". */
    Map<Integer, String> typeNames(String table, String flag) {
        Map<Integer, String> map = new TreeMap<Integer, String>();
        for (Map.Entry<String, Element> e : types.entrySet()) {
            if (e.getKey().startsWith(table + ":") && "1".equals(e.getValue().attributeValue(flag))) {
                map.put(Integer.valueOf(e.getValue().attributeValue("no")), e.getValue().attributeValue("name"));
            }
        }
        return map;
    }

    static String typeName(Obj o) {
        return o == null || o.typeEl == null ? "" : o.typeEl.attributeValue("name");
    }

    /** A logic field's path, e.g. "/East/City"; "" for anything else. */
    static String path(Obj f) {
        return f == null || f.getType() != NodeType.LOGICFIELD ? "" : path(f.parent) + "/" + f.getName();
    }

    /** The value of statistic property p for the object: from its position, else its (inherited) pN attribute. */
    static String value(Obj o, int p) {
        switch (p) {
            case 1:
                Obj ne = o.up(NodeType.NET);
                return ne == null ? "" : path(ne.parent);
            case 2:
                return name(o.up(NodeType.NET));
            case 15:
            case 401:
                return name(o.up(NodeType.ONT));
            case 4:
                return typeName(o.up(NodeType.NET));
            case 8:
                return typeName(o.up(NodeType.BOARD));
            case 11:
                return typeName(o.up(NodeType.PORT));
            case 16:
                return typeName(o.up(NodeType.ONT));
            case 19:
                return typeName(o.up(NodeType.ONT_PORT));
            case 6:
                return no(o.up(NodeType.SHELF));
            case 7:
                return no(o.up(NodeType.BOARD));
            case 10:
            case 13:
                return no(o.up(NodeType.PORT));
            case 14:
                return no(o.up(NodeType.ONT));
            case 18:
                return no(o.up(NodeType.ONT_PORT));
            default:
                String v = o.attr("p" + p);
                return v == null ? "" : v;
        }
    }

    private static String name(Obj o) {
        return o == null ? "" : o.getName();
    }

    private static String no(Obj o) {
        return o == null ? "" : String.valueOf(o.getNo());
    }
}
