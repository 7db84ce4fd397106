// Stand-in for the host's static configuration data service (not served): NE, board and port type facts.
package com.welmerex.interfaces.staticdata;

import java.util.Map;

public interface ICmStaticDataProvider {

    /** Switch NE type number -> type name. */
    Map<Integer, String> getSwithNeTypeMap();

    /** 0 = data port, 1 = voice port, other = neither. */
    int getONUPortBizType(int portTypeId);

    boolean isPonBoard(int boardType);

    boolean isBAEDFASeries(int neType);

    boolean isInterfaceBoard(int boardType);

    int getNeRealType(int neType);
}
