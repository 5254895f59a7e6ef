package com.cytenia.jupdate.bootloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void updateIsAppliedUnderItsDialog() throws Exception {
        assumeFalse("The update dialogs need a display", GraphicsEnvironment.isHeadless());
        ProgramFolder prog = new ProgramFolder(tmp.getRoot());
        prog.write("obsolete.txt", "bye");
        prog.write("config.txt", "old");
        prog.descriptor("<delete filename=\"obsolete.txt\"/>"
                + prog.bundle("update.zip", "config.txt", "new", "docs/readme.txt", "hello"));

        prog.updater.setApplication("jUpdate.jar", "com.cytenia.jupdate.bootloader.test.Application", "main", new String[0]);
        prog.updater.update();

        long deadline = System.currentTimeMillis() + 30000;
        while (prog.updateDir.list().length > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }

        assertEquals("the update folder is emptied, rollback log and zip included", 0, prog.updateDir.list().length);
        assertFalse(prog.exists("obsolete.txt"));
        assertEquals("new", prog.read("config.txt"));
        assertEquals("hello", prog.read("docs/readme.txt"));
    }

    @Test
    public void logOfFailedRollbackIsKeptForTheNextStart() throws Exception {
        assumeFalse("The update dialogs need a display", GraphicsEnvironment.isHeadless());
        ProgramFolder prog = new ProgramFolder(tmp.getRoot());
        prog.write("obsolete.txt", "bye");
        // a.zip turns obsolete.txt into a folder that the rollback empties but cannot delete
        prog.descriptor("<delete filename=\"obsolete.txt\"/>" + prog.bundle("a.zip", "obsolete.txt/inner.txt", "inner")
                + prog.checksum(prog.bundle("b.zip", "other.txt", "other"), "1"));

        prog.updater.setApplication("jUpdate.jar", "com.cytenia.jupdate.bootloader.test.Application", "main", new String[0]);
        prog.updater.update();

        // Closes the "Update failed" and "Rollback failed" messages until the bootloader's frame is gone
        long deadline = System.currentTimeMillis() + 30000;
        boolean started = false;
        while (!started || Arrays.stream(Frame.getFrames()).anyMatch(Frame::isDisplayable)) {
            assertTrue(System.currentTimeMillis() < deadline);
            started |= Arrays.stream(Frame.getFrames()).anyMatch(Frame::isDisplayable);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    SwingUtilities.invokeLater(window::dispose);
                }
            }
            Thread.sleep(100);
        }

        assertTrue(new File(prog.updateDir, "rollback.log").exists());
        assertTrue(new File(prog.updateDir, "rollback.zip").exists());
    }
}
