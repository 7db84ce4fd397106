// Stand-in for the host's ONU-port task object (not served): an ONU port with its board, PON port and ONU.
package com.welmerex.interfaces.bean.cm;

public class OntPortObjectBean extends ObjectBean {

    private int boardId;
    private int boardNo;
    private int portNo;
    private int onuId;
    private int onuNo;

    public OntPortObjectBean() {
    }

    public int getBoardId() {
        return boardId;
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

    public int getOnuId() {
        return onuId;
    }

    public void setOnuId(int onuId) {
        this.onuId = onuId;
    }

    public int getOnuNo() {
        return onuNo;
    }

    public void setOnuNo(int onuNo) {
        this.onuNo = onuNo;
    }
}
