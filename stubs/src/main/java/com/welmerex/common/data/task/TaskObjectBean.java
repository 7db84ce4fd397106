// Stand-in for the host client's task object definition (not served): the objects a task works on.
package com.welmerex.common.data.task;

import com.welmerex.interfaces.bean.cm.ObjectBean;

import java.util.List;
import java.util.Map;

public class TaskObjectBean {

    private boolean allObject;
    private Map<Integer, List<ObjectBean>> objectMap;
    private Map<Integer, List<ObjectBean>> extendObjectMap;
    private Map<Integer, ObjectBean> parentMap;

    public boolean isAllObject() {
        return allObject;
    }

    public void setAllObject(boolean allObject) {
        this.allObject = allObject;
    }

    public Map<Integer, List<ObjectBean>> getObjectMap() {
        return objectMap;
    }

    public void setObjectMap(Map<Integer, List<ObjectBean>> objectMap) {
        this.objectMap = objectMap;
    }

    public Map<Integer, List<ObjectBean>> getExtendObjectMap() {
        return extendObjectMap;
    }

    public void setExtendObjectMap(Map<Integer, List<ObjectBean>> extendObjectMap) {
        this.extendObjectMap = extendObjectMap;
    }

    public Map<Integer, ObjectBean> getParentMap() {
        return parentMap;
    }

    public void setParentMap(Map<Integer, ObjectBean> parentMap) {
        this.parentMap = parentMap;
    }
}
