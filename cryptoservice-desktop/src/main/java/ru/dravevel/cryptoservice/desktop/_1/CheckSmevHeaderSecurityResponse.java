/*
 * Maps the checkSmevHeaderSecurityResponse element to a bean holding one optional string result.
 */
package ru.dravevel.cryptoservice.desktop._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"checkSmevHeaderSecurityResult"})
@XmlRootElement(name = "checkSmevHeaderSecurityResponse")
public class CheckSmevHeaderSecurityResponse {

    // JAXB resolves this reference by name and namespace against the element declarations known to
    // its context, so renaming the element here alone breaks the binding.
    @XmlElementRef(name = "checkSmevHeaderSecurityResult", namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> checkSmevHeaderSecurityResult;
}
