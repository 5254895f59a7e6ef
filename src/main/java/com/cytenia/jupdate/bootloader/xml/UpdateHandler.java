/*
 * Builds an UpdatePkg from an update descriptor as a SAX parser walks it: a package element
 * creates the package, and each delete or bundle element adds an action bound to it. Parse
 * problems are printed to standard error with a file:line:column location; fatalError does not
 * rethrow. Callers read the result through getUpdatePkg once parsing ends.
 */
package com.cytenia.jupdate.bootloader.xml;

import com.cytenia.jupdate.bootloader.Utils;
import com.cytenia.jupdate.bootloader.actions.BundleAction;
import com.cytenia.jupdate.bootloader.actions.DeleteAction;
import com.cytenia.jupdate.bootloader.actions.UpdatePkg;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateHandler extends DefaultHandler {

    /**
     * Set by the package element, which must come before any delete or bundle element since those
     * add their actions to it.
     */
    private UpdatePkg pkg;

    public UpdateHandler() {
    }

    public UpdatePkg getUpdatePkg() {
        return pkg;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {

        if ("package".equalsIgnoreCase(qName)) {

            double minVersion = Utils.doubleValue(attrs.getValue("min-version"), 0);
            double maxVersion = Utils.doubleValue(attrs.getValue("max-version"), 0);
            String url = attrs.getValue("url");
            // A second package element would replace this package and drop the actions already
            // added.
            pkg = new UpdatePkg(minVersion, maxVersion, url);

        } else if ("delete".equalsIgnoreCase(qName)) {

            DeleteAction delete = new DeleteAction(pkg, attrs.getValue("filename"));
            pkg.addAction(delete);

        } else if ("bundle".equalsIgnoreCase(qName)) {

            // Fallbacks of -1 for size and 0 for checksum are handed to Utils for when the
            // attribute gives no usable value.
            long size = Utils.intValue(attrs.getValue("size"), -1);
            long chksum = Utils.longValue(attrs.getValue("checksum"), 0);

            BundleAction patch = new BundleAction(pkg, attrs.getValue("filename"), size, chksum);
            pkg.addAction(patch);
        }
    }

    @Override
    public void warning(SAXParseException exception) {
        System.err.println("[Warning] " + getLocationString(exception) + ": " + exception.getMessage());
    }

    @Override
    public void error(SAXParseException exception) {
        System.err.println("[Error] " + getLocationString(exception) + ": " + exception.getMessage());
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
        System.err.println("[Fatal Error] " + getLocationString(exception) + ": " + exception.getMessage());
    }

    //Returns a string of the location.
    private String getLocationString(SAXParseException exception) {
        StringBuffer str = new StringBuffer();

        String systemId = exception.getSystemId();
        if (systemId != null) {
            int index = systemId.lastIndexOf('/');
            if (index != -1) {
                systemId = systemId.substring(index + 1);
            }
            str.append(systemId);
        }
        str.append(':').append(exception.getLineNumber());
        str.append(':').append(exception.getColumnNumber());

        return str.toString();
    }
}
