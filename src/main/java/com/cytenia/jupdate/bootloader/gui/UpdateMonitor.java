/*
 * Progress dialog for a forward update. Its title holds the application name and the target
 * version. Each actionPerformed call copies the tracker's range, progress, message and note into
 * the dialog. It closes the dialog on SUCCESS, ERROR or FINISH, and on ERROR it also shows the
 * update error box. The cancel button keeps whatever state MonitorDialog gives it.
 */
package com.cytenia.jupdate.bootloader.gui;

import com.cytenia.jupdate.bootloader.Message;
import com.cytenia.jupdate.bootloader.UpdateTracker;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class UpdateMonitor extends MonitorDialog {

    private Frame frame;
    private UpdateTracker tracker;

    public UpdateMonitor(Frame frame, UpdateTracker tracker) {
        super(frame, getTitle(tracker), tracker);
        this.frame = frame;
        this.tracker = tracker;
        setMessage(monitorable.getMessage());
    }

    /**
     * The version comes from String.valueOf on a double, so App with a maximum version of 2 gives
     * the title App 2.0 - Updating.
     */
    private static String getTitle(UpdateTracker tracker) {
        String name = tracker.getUpdater().getName();
        String maxVersion = String.valueOf(tracker.getUpdater().getUpdatePkg().getMaxVersion());
        return name + " " + maxVersion + " - " + Message.get("MonitorDialog.Title");
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        
        // The range is set before progress, so the new value is placed within the current bounds.
        setMinimum(monitorable.getMinimum());
        setMaximum(monitorable.getMaximum());
        setProgress(monitorable.getProgress());
        setMessage(monitorable.getMessage());
        setLabel2(monitorable.getNote());

        // Any other status, including CANCEL, keeps the timer running and the dialog open.
        if (monitorable.getStatus() == Monitorable.SUCCESS) {
            timer.stop();
            dispose();
            
        } else if (monitorable.getStatus() == Monitorable.ERROR) {
            timer.stop();
            dispose();
            // The error box appears after the dialog is disposed and is parented to the frame.
            JOptionPane.showMessageDialog(frame, Message.get("UpdateListener.Error"),
                    Message.get("UpdateListener.ErrorTitle"), JOptionPane.ERROR_MESSAGE);

        } else if (monitorable.getStatus() == Monitorable.FINISH) {
            timer.stop();
            dispose();
        }
    }
}
