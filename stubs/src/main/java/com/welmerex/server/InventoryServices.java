// Stand-in for the host's inventory services (not served): object tree, static type data and ONU port layouts from the stand-in server's inventory.
package com.welmerex.server;

import com.welmerex.cm.ont.IOntBoardViewProvider;
import com.welmerex.component.tree.IObjectTreeManager;
import com.welmerex.interfaces.bean.cm.BoardViewBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.server.Inventory.Obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InventoryServices implements IObjectTreeManager, ICmStaticDataProvider, IOntBoardViewProvider {

    private final Inventory inventory = Inventory.getDefault();

    @Override
    public ConfigBean getRoot() {
        return inventory.root;
    }

    @Override
    public List<ConfigBean> getChildren(ConfigBean parent) {
        Obj o = inventory.get(parent);
        return o == null ? new ArrayList<ConfigBean>() : new ArrayList<ConfigBean>(o.kids);
    }

    @Override
    public int getTypeDetail(ConfigBean bean) {
        Obj o = inventory.get(bean);
        return o == null ? 0 : o.typeNo;
    }

    @Override
    public Map<Integer, String> getSwithNeTypeMap() {
        return inventory.typeNames("netype", "switch");
    }

    @Override
    public int getONUPortBizType(int portTypeId) {
        return num(inventory.typeAttr("porttype", portTypeId, "biz"), -1);
    }

    @Override
    public boolean isPonBoard(int boardType) {
        return "1".equals(inventory.typeAttr("boardtype", boardType, "pon"));
    }

    @Override
    public boolean isBAEDFASeries(int neType) {
        return "1".equals(inventory.typeAttr("netype", neType, "edfa"));
    }

    @Override
    public boolean isInterfaceBoard(int boardType) {
        return "1".equals(inventory.typeAttr("boardtype", boardType, "iface"));
    }

    @Override
    public int getNeRealType(int neType) {
        return num(inventory.typeAttr("netype", neType, "real"), 0);
    }

    @Override
    public BoardViewBean getBoardViewBean(int ontType) {
        String ports = inventory.typeAttr("onutype", ontType, "ports");
        if (ports == null) {
            return null;
        }
        BoardViewBean bean = new BoardViewBean();
        String[] types = ports.split(",");
        for (int i = 0; i < types.length; i++) {
            bean.getPortBeans().add(new PortBean(i + 1, Integer.parseInt(types[i].trim())));
        }
        return bean;
    }

    private static int num(String v, int missing) {
        return v == null ? missing : Integer.parseInt(v);
    }
}
