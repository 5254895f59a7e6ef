/*
 * Read-only view of a running task's message, note, progress range and status, plus a cancel
 * request, for a monitor dialog to poll.
 */
package com.cytenia.jupdate.bootloader.gui;

public interface Monitorable {

    /**
     * Status codes run from 0 to 5 in the order listed.
     */
    public static final int INIT = 0;
    public static final int ACTIVE = INIT + 1;
    public static final int SUCCESS = INIT + 2;
    public static final int ERROR = INIT + 3;
    public static final int CANCEL = INIT + 4;
    public static final int FINISH = INIT + 5;

    public String getMessage();

    public String getNote();

    public int getMaximum();

    public int getMinimum();

    public int getProgress();

    public int getStatus();

    public void cancel();
}
