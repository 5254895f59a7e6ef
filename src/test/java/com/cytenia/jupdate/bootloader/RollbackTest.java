package com.cytenia.jupdate.bootloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cytenia.jupdate.bootloader.actions.UpdatePkg;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RollbackTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ProgramFolder prog;

    @Before
    public void setUp() throws Exception {
        prog = new ProgramFolder(tmp.getRoot());
        prog.write("config.txt", "old");
        prog.write("obsolete.txt", "bye");
        prog.write("plugins/plugin.txt", "plugin");
    }

    // Runs the update to its failure, then replays the log as Updater.runRollback does
    private void failAndReplay(UpdatePkg pkg) throws Exception {
        assertThrows(Exception.class, () -> pkg.update());
        prog.rollback.selectReplayMode();
        prog.rollback.replay();
        assertFalse(new File(prog.updateDir, "rollback.log").exists());
        assertFalse(new File(prog.updateDir, "rollback.zip").exists());
    }

    @Test
    public void failedUpdateIsRolledBackWhole() throws Exception {
        UpdatePkg pkg = prog.load("<delete filename=\"obsolete.txt\"/><delete filename=\"plugins\"/>"
                + prog.bundle("a.zip", "config.txt", "new", "docs/", "", "docs/fresh.txt", "fresh")
                + prog.checksum(prog.bundle("b.zip", "other.txt", "other"), "1"));

        failAndReplay(pkg);
        assertEquals("old", prog.read("config.txt"));
        assertEquals("bye", prog.read("obsolete.txt"));
        assertEquals("plugin", prog.read("plugins/plugin.txt"));
        assertFalse(prog.exists("docs"));
    }

    @Test
    public void updateThatOnlyAddedFilesIsRolledBack() throws Exception {
        UpdatePkg pkg = prog.load(prog.checksum(prog.bundle("a.zip", "fresh.txt", "fresh"), "0")
                + prog.checksum(prog.bundle("b.zip", "other.txt", "other"), "1"));

        failAndReplay(pkg);
        assertFalse(prog.exists("fresh.txt"));
    }

    @Test
    public void failedRestoreKeepsLogAndBackupForTheNextReplay() throws Exception {
        // a.zip turns obsolete.txt into a folder that the rollback empties but cannot delete
        UpdatePkg pkg = prog.load("<delete filename=\"config.txt\"/><delete filename=\"obsolete.txt\"/>"
                + prog.bundle("a.zip", "obsolete.txt/inner.txt", "inner")
                + prog.checksum(prog.bundle("b.zip", "other.txt", "other"), "1"));
        assertThrows(Exception.class, () -> pkg.update());
        prog.rollback.selectReplayMode();

        assertThrows(IOException.class, () -> prog.rollback.replay());
        assertTrue(prog.rollback.checkLogFile());
        assertTrue(new File(prog.updateDir, "rollback.zip").exists());

        new File(prog.dir, "obsolete.txt").delete();
        prog.rollback.replay();
        assertEquals("bye", prog.read("obsolete.txt"));
        assertEquals("old", prog.read("config.txt"));
    }

    @Test
    public void cancelledUpdateIsRolledBack() throws Exception {
        UpdatePkg pkg = prog.load("<delete filename=\"obsolete.txt\"/>" + prog.bundle("a.zip", "config.txt", "new"));
        prog.tracker.cancel();

        failAndReplay(pkg);
        assertEquals("bye", prog.read("obsolete.txt"));
        assertEquals("old", prog.read("config.txt"));
    }

    @Test
    public void bundleOfWrongSizeIsRefusedAndDeleted() throws Exception {
        UpdatePkg pkg = prog.load(prog.bundle("a.zip", "config.txt", "new").replaceFirst("size=\"\\d+\"", "size=\"1\""));

        assertThrows(IOException.class, () -> pkg.update());
        assertEquals("old", prog.read("config.txt"));
        assertFalse(new File(prog.updateDir, "a.zip").exists());
    }

    @Test
    public void entryOutsideProgramFolderIsRefused() throws Exception {
        UpdatePkg pkg = prog.load(prog.bundle("a.zip", "../outside.txt", "evil"));

        assertThrows(IOException.class, () -> pkg.update());
        assertFalse(new File(tmp.getRoot().getParentFile(), "outside.txt").exists());
    }
}
