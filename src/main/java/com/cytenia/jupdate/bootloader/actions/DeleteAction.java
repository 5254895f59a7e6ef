/*
 * Removes one named file through the rollback object and shows this as a single step on the
 * tracker. It reuses the UpdatePkg's tracker and rollback, which init must have set.
 */
package com.cytenia.jupdate.bootloader.actions;

import com.cytenia.jupdate.bootloader.Message;
import com.cytenia.jupdate.bootloader.Rollback;
import com.cytenia.jupdate.bootloader.UpdateTracker;

public class DeleteAction implements Updatable {

    private UpdatePkg updatePkg;
    private String filename;

    public DeleteAction(UpdatePkg updatePkg, String filename) {
        this.updatePkg = updatePkg;
        this.filename = filename;
    }

    @Override
    public void update() throws Exception {

        Rollback rollback = updatePkg.getRollback();
        UpdateTracker tracker = updatePkg.getTracker();

        tracker.setMessage(Message.get("Upgrading"));
        tracker.setNote(Message.get("Deleting", filename));
        // The range 0 to 100 only lets the bar show the start and the end, since the delete is a
        // single call.
        tracker.setMinimum(0);
        tracker.setMaximum(100);
        tracker.setProgress(0);

        rollback.delFile(filename);

        tracker.setProgress(100);
    }
}
