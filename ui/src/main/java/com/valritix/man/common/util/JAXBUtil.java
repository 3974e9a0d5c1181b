/*
 * Unmarshals an XML string into an instance of the requested class through a JAXB context made for
 * that one class.
 */
package com.valritix.man.common.util;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import org.springframework.stereotype.Component;

/**
 * Reads UNP documents carried as text inside a reply.
 */
@Component("jaxbUtil")
public class JAXBUtil {

    public <T> T stringToJaxbObject(String xml, Class<T> type) throws JAXBException {
        // A new JAXBContext is built on every call. Passing the type lets a class without a root
        // element be read, and getValue unwraps the JAXBElement. Malformed XML raises
        // JAXBException.
        return JAXBContext.newInstance(type).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
    }
}
