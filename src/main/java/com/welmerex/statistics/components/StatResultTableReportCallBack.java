/*
 * Decodes the extend bytes of an export task result into a single display string that
 * StatResultTableModel later splits. The outer bytes hold an error type, an error code and extra
 * bytes. The extra bytes decode to a list of detail strings, from which a file path ending in
 * ".csv" or ".xml" is taken. The output is a message, then the "FILEPATH:" marker, then that path,
 * which may be empty.
 */
package com.welmerex.statistics.components;

import com.welmerex.busclient.IIntPaddingHolder;
import com.welmerex.busclient.RawSerializeTool;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.topcomponent.DefaultTableTopComponent;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.LogUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.task.base.TaskResultReportCallBack;

import unmapi.servicecfg.StringSeqIceHolder;
import unmapi.servicecfg.TaskErrInfoIceHolder;

public class StatResultTableReportCallBack extends TaskResultReportCallBack {
    public StatResultTableReportCallBack(
            DefaultTableTopComponent topComponent) {
        super(topComponent);
    }

    /**
     * Decodes the task error info from extend, then derives the message and file path from its
     * type, code and extraInfo. A decoding failure is only logged, and the method goes on to read
     * the holder's value.
     */
    @Override
    public Object getExtendsBeanFromIce(Object object, byte[] extend) {
        TaskErrInfoIceHolder reason = new TaskErrInfoIceHolder();
        StringBuilder resultStr = new StringBuilder();
        try {
            RawSerializeTool tool = new RawSerializeTool();
            tool.load(extend, reason, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE);
        } catch (Exception ex) {
            LogUtil.error(ex);
        }
        ErrorCode errorCode = new ErrorCode(reason.value.errType,reason.value.errCode);
        Object[] result = getExtendsBeanFromIce(object, errorCode.getType(),errorCode.getCode(),reason.value.extraInfo);
        String subPoint = "FILEPATH:";
        // Type 0 with code 0 shows the localized "succ" text instead of the error-code message,
        // but the file path below is still taken from the detail list.
        if(reason.value.errType==0&&reason.value.errCode==0){
            resultStr.append(ResourceManager.getBundle(StatResultTableReportCallBack.class).getString("succ"));
        }else{
            // With an empty detail list, result[0] is the error message and there is no file.
            resultStr.append(result[0]);
        }
        // The marker is always appended, even when the path is empty, so the table model always
        // has a point to split at. For example, success with "/exp/a.csv" gives the success text +
        // "FILEPATH:/exp/a.csv".
        resultStr.append(subPoint);
        resultStr.append(result[1]);
        return resultStr.toString();
    }

    /**
     * Returns {message, file path}. When the detail list is missing or empty, the file path is
     * empty.
     */
    private static Object[] getExtendsBeanFromIce(Object object, int type,long code, byte[] extraInfo) {
        // Slot 0 holds the message and slot 1 holds the file path.
        String[] result = new String[2];
        ErrorCode errorCode = new ErrorCode(type, code);

        StringBuilder mainStr = new StringBuilder();
        mainStr.append(ErrorCodeUtil.getErrorCodeMsg(errorCode));
        StringSeqIceHolder detailErrorHolder = new StringSeqIceHolder();

        // If extraInfo cannot be decoded, the result is the same as for an empty list: just the
        // error-code message and an empty path.
        try {
            RawSerializeTool tool = new RawSerializeTool();
            tool.load(extraInfo, detailErrorHolder, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE, IIntPaddingHolder.VALUE);
        } catch (Exception ex) {
            ex.toString();
            result[0] = mainStr.toString();
            result[1] = "";
            return result;
        }
        String[] errorArr = detailErrorHolder.value;
        if (errorArr == null || errorArr.length == 0) {
            result[0] = mainStr.toString();
            result[1] = "";
            return result;
        } else {
            // The colon added here is removed again below, so result[0] ends up as the error-code
            // message alone, and no detail text is ever added to it.
            mainStr.append(":");
            String filePath = "";
            for (String error : errorArr) {
                // Only the last detail entry naming a file sets the path, cut just after ".csv" or
                // ".xml"; ".csv" is checked first.
                if (!error.isEmpty())
                    if (error.contains(".csv"))
                        filePath = error.substring(0, error.indexOf(".csv")) + ".csv";
                    else if (error.contains(".xml"))
                        filePath = error.substring(0, error.indexOf(".xml")) + ".xml";
            }
            // Drops the ":" appended above. For example, message "Failed" with details ["x",
            // "/exp/a.csv done"] gives {"Failed", "/exp/a.csv"}.
            mainStr.deleteCharAt(mainStr.length() - 1);
            result[0]= mainStr.toString();
            result[1] = filePath;
            return result;
        }
    }
}
