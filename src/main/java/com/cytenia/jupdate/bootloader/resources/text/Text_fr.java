/*
 * French strings under the same keys as the default Text bundle, chosen by ResourceBundle for
 * French locales through the _fr suffix. Accented letters are written as Unicode escapes, which
 * the compiler turns back into characters, so the source stays plain ASCII. The {0} placeholders
 * stay in the same keys as the English versions, so callers pass the same arguments whatever the
 * language.
 */
package com.cytenia.jupdate.bootloader.resources.text;

import java.util.ListResourceBundle;

public class Text_fr extends ListResourceBundle {

    /**
     * Keys must match the default bundle exactly; a key left out here falls back to the English
     * text.
     */
    static final Object[][] contents = {
        {"Ok", "Ok"},
        {"Cancel", "Annuler"},
        {"NewVersion", "Une version de {0} plus r\u00e9cente que celle actuellement install\u00e9e a \u00e9t\u00e9 d\u00e9tect\u00e9e."},
        {"UpdateVersion", "Voulez-vous mettre \u00e0 jour cette application en version {0} ?"},
        {"RollbackVersion", "Une mise \u00e0 jour incompl\u00e8te a \u00e9t\u00e9 d\u00e9tect\u00e9e.\nLa version pr\u00e9c\u00e9dente va \u00eatre r\u00e9cup\u00e9r\u00e9e."},
        {"RollbackDialog.Title", "Reprise de la version pr\u00e9c\u00e9dente"},
        {"MonitorDialog.Title", "Mise \u00e0 jour"},
        {"UpdateListener.SuccessTitle", "Mise \u00e0 jour r\u00e9ussie"},
        {"UpdateListener.Success", "La mise \u00e0 jour a \u00e9t\u00e9 r\u00e9alis\u00e9e avec succ\u00e8s."},
        {"UpdateListener.ErrorTitle", "Echec de la mise \u00e0 jour"},
        {"UpdateListener.Error", "La mise \u00e0 jour n'a pas \u00e9t\u00e9 effectu\u00e9e car une erreur est\nsurvenue durant le processus."},
        {"RollbackListener.ErrorTitle", "Echec de la reprise des fichiers"},
        {"RollbackListener.Error", "Une erreur est survenue durant le processus de reprise."},
        {"Upgrading", "Mise \u00e0 jour en cours..."},
        {"Downloading", "T\u00e9l\u00e9chargement de {0}"},
        {"CheckingSize", "V\u00e9rification de la taille du fichier..."},
        {"Checksumming", "V\u00e9rification de checksum du fichier..."},
        {"Uncompressing", "D\u00e9compression du fichier..."},
        {"Extracting", "Extraction de {0}"},
        {"Cancelling", "Annulation de la mise \u00e0 niveau de {0}"},
        {"Rollbacking", "Reprise des fichiers"},
        {"Copying", "Copie du fichier"},
        {"Deleting", "Suppression de {0}"},
        {"Finished", "Mise \u00e0 jour termin\u00e9e"},
        {"Canceled", "Mise \u00e0 jour annul\u00e9e"}
    };

    /**
     * Hands back the static array itself, shared by all lookups.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
