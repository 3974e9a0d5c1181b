/*
 * Request wrapper named by ICryptoMethods.checkXmlTagEx in its @RequestWrapper. JAX-WS copies the
 * three method arguments into these fields by matching the @WebParam names, and JAXB writes them
 * out in propOrder.
 */
package ru.dravevel.cryptoservice.desktop._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"base64Data", "rootPath", "signaturePath"})
@XmlRootElement(name = "checkXmlTagEx")
public class CheckXmlTagEx {

    // propOrder fixes the order base64Data, rootPath, signaturePath inside the element, and it
    // must list every mapped field or the JAXB context fails to build.
    @XmlElementRef(name = "base64Data", namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> base64Data;

    @XmlElementRef(name = "rootPath", namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> rootPath;

    @XmlElementRef(name = "signaturePath", namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> signaturePath;
}
