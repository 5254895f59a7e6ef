package com.cytenia.jupdate.bootloader;

import com.cytenia.jupdate.bootloader.gui.Monitorable;

/**
 * Holds the state that the background update or rollback thread and the monitor dialogs share:
 * status, message, note, progress range and a cancel flag. Updater and Rollback write through the
 * setters, and the tracker is handed to the monitors as a Monitorable.
 */
public class UpdateTracker implements Monitorable, ProgressListener {

    private Updater updater;
    /**
     * Status begins as the Monitorable INIT constant until Updater marks it ACTIVE.
     */
    private int status = INIT;
    private String message = "Auto Update Message";
    private String note = "Auto Update Note";
    private int minimum = 0;
    private int maximum = 100;
    private int progress = 0;
    private boolean isCanceled = false;

    public UpdateTracker(Updater updater) {
        this.updater = updater;
    }

    public Updater getUpdater() {
        return updater;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMessage() {
        return message;
    }

    public void setMinimum(int value) {
        minimum = value;
    }

    public void setMaximum(int value) {
        maximum = value;
    }

    public void setProgress(int value) {
        progress = value;
    }

    public void setProgress(long value) {
        // The long is narrowed by a cast, so values above Integer.MAX_VALUE wrap; for example 2^31
        // becomes -2^31.
        progress = (int) value;
    }

    public String getNote() {
        return note;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only sets a flag; runUpdate reads it after a failure to report FINISH instead of ERROR.
     */
    public void cancel() {
        this.isCanceled = true;
    }

    public boolean isCanceled() {
        return isCanceled;
    }
}
