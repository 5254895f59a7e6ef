package com.cytenia.jupdate.bootloader;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void frenchTextsAreFilledInAndKeepTheirApostrophe() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        try {
            new ProgramFolder(tmp.getRoot());
            assertEquals("Extraction de docs/a.txt", Message.get("Extracting", "docs/a.txt"));
            assertEquals("La mise \u00e0 jour n'a pas \u00e9t\u00e9 effectu\u00e9e car une erreur est\nsurvenue durant le processus.",
                    Message.get("UpdateListener.Error"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
