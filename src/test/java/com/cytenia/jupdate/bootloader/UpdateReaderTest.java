package com.cytenia.jupdate.bootloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.cytenia.jupdate.bootloader.actions.UpdatePkg;
import com.cytenia.jupdate.bootloader.xml.UpdateReader;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsPackageWithDeleteAndBundle() throws Exception {
        ProgramFolder prog = new ProgramFolder(tmp.getRoot());
        prog.write("obsolete.txt", "bye");
        prog.write("config.txt", "old");

        UpdatePkg pkg = prog.load("<delete filename=\"obsolete.txt\"/>" + prog.bundle("update.zip", "config.txt", "new"));
        assertEquals(1.0, pkg.getMinVersion(), 0);
        assertEquals(1.1, pkg.getMaxVersion(), 0);

        pkg.update();
        assertFalse(prog.exists("obsolete.txt"));
        assertEquals("new", prog.read("config.txt"));
    }

    @Test
    public void externalEntityIsNotFetched() throws Exception {
        ProgramFolder prog = new ProgramFolder(tmp.getRoot());
        prog.write("autoupdate/SmileBook_windows.xml", "<!DOCTYPE package [<!ENTITY extra SYSTEM \"missing.xml\">]>"
                + "<package min-version=\"1.0\">&extra;</package>");

        UpdatePkg pkg = UpdateReader.read(new File(prog.updateDir, "SmileBook_windows.xml").toURI().toURL());
        assertEquals(1.0, pkg.getMinVersion(), 0);
    }

    @Test
    public void malformedDescriptorGivesIOException() throws Exception {
        ProgramFolder prog = new ProgramFolder(tmp.getRoot());
        prog.write("autoupdate/SmileBook_windows.xml", "<package min-version=\"1.0\"><delete");
        assertThrows(IOException.class, () -> UpdateReader.read(new File(prog.updateDir, "SmileBook_windows.xml").toURI().toURL()));
    }
}
