// Stand-in for the host's ONU task object (not served): an ONU with its board and PON port.
package com.welmerex.interfaces.bean.cm;

public class OntObjectBean extends ObjectBean {

    private int boardId;
    private int boardNo;
    private int portNo;

    public OntObjectBean() {
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public int getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(int boardNo) {
        this.boardNo = boardNo;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }
}
