/*
 * Swedish strings under the same keys as the default Text bundle, picked by ResourceBundle for
 * Swedish locales through the _sv suffix. Non-ASCII letters such as å, ä and ö are written as
 * Unicode escapes. Unlike the English and French bundles, several titles and messages here carry
 * {0} or {1} placeholders, so what they show depends on the arguments a caller passes.
 */
package com.cytenia.jupdate.bootloader.resources.text;

import java.util.ListResourceBundle;

public class Text_sv extends ListResourceBundle {

    /**
     * A key missing here falls back to the default English text rather than failing.
     */
    static final Object[][] contents = {
        {"Ok", "Ok"},
        {"Cancel", "Avbryt"},
        {"NewVersion", "En nyare version av {0} finns nu tillg\u00e4nglig"},
        {"UpdateVersion", "Vill du uppdatera programmet till version {0} ?"},
        {"RollbackVersion", "In icke-komplett uppdatering av detekterats.\nDen f\u00f6reg\u00e5ende versionen av {0} kommer anv\u00e4ndas ist\u00e4llet."},
        {"RollbackDialog.Title", "{0} - \u00c5terg\u00e5 till f\u00f6reg\u00e5ende version"},
        {"MonitorDialog.Title", "{0} - Uppdaterar till version v{1}"},
        {"UpdateListener.SuccessTitle", "{0} - Uppdateringen lyckades"},
        {"UpdateListener.Success", "Programmet har uppdaterats till version {0}."},
        {"UpdateListener.ErrorTitle", "{0} - Uppdatering misslyckades"},
        {"UpdateListener.Error", "Ett fel uppstod under uppdateringen.\nUppdatering till version {0} avbr\u00f6ts automatiskt."},
        {"RollbackListener.ErrorTitle", "{0} - \u00c5terg\u00e5ng till f\u00f6reg\u00e5ende version misslyckades"},
        {"RollbackListener.Error", "Ett fel uppstod vid \u00e5terg\u00e5ng till f\u00f6reg\u00e5ende version."},
        {"Upgrading", "Uppdaterar..."},
        {"Downloading", "Laddar ned {0}"},
        {"CheckingSize", "Kontrollerar filstorlek..."},
        {"Checksumming", "Kontrollerar filens checksumma..."},
        {"Uncompressing", "Packar upp filen..."},
        {"Extracting", "Extraherar {0}"},
        {"Cancelling", "Avbryter uppdatering av {0}"},
        {"Rollbacking", "\u00c5terg\u00e5r"},
        {"Copying", "Kopierar filer"},
        {"Deleting", "Raderar {0}"},
        {"Finished", "Uppdateringen klar"},
        {"Canceled", "Uppdateringen avbr\u00f6ts"}
    };

    /**
     * Returns the same static array on every call.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
