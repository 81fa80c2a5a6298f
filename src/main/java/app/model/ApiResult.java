/*
 * Generic reply wrapper that pairs a success flag with an error message, a note and a list of
 * typed results. It is a plain mutable bean: fill it either through the four-argument constructor
 * or through the no-argument constructor followed by the setters.
 */
package app.model;

import java.util.List;

public class ApiResult<T> {
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 错误消息
     */
    private String errMsg;
    /**
     * 返回消息
     */
    private String note;
    /**
     * 泛型的集合
     */
    private List<T> objList;


    public ApiResult() {

    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns the stored list reference itself, so changes made by a caller are seen by this
     * object; it is null until it is set.
     */
    public List<T> getObjList() {
        return objList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setObjList(List<T> objList) {
        this.objList = objList;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ApiResult(boolean success, String errMsg, String note, List<T> objList) {
        this.success = success;
        this.errMsg = errMsg;
        this.note = note;
        this.objList = objList;
    }
}
