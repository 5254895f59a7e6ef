package com.cytenia.jupdate.bootloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;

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
}
