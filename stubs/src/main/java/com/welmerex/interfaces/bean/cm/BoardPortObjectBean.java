// Stand-in for the host's board-port task object (not served): a port with its board number.
package com.welmerex.interfaces.bean.cm;

public class BoardPortObjectBean extends ObjectBean {

    private int boardNo;

    public BoardPortObjectBean() {
    }

    public int getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(int boardNo) {
        this.boardNo = boardNo;
    }
}
