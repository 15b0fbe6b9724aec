// Stand-in for the Android platform's SAX parser factory: its parsers report each element's namespace and local
// name unless told otherwise, as the device's do (the JVM's default reports only the qualified name). The test
// run names it as javax.xml.parsers.SAXParserFactory (pom.xml, surefire settings); it hands on to the JVM's parser.
package com.welravio.rcs.standin;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AndroidSaxParserFactory extends SAXParserFactory {
    private final SAXParserFactory jvm = SAXParserFactory.newDefaultInstance();

    public AndroidSaxParserFactory() {
        jvm.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return jvm.newSAXParser();
    }

    @Override
    public void setNamespaceAware(boolean aware) {
        jvm.setNamespaceAware(aware);
    }

    @Override
    public boolean isNamespaceAware() {
        return jvm.isNamespaceAware();
    }

    @Override
    public void setValidating(boolean validating) {
        jvm.setValidating(validating);
    }

    @Override
    public boolean isValidating() {
        return jvm.isValidating();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jvm.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jvm.getFeature(name);
    }
}
