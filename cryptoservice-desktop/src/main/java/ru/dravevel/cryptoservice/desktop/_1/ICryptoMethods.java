/*
 * Declares the desktop 1.1 SOAP port in the default document-literal wrapped style. Each
 * operation's arguments are packed into the request wrapper class named in its @RequestWrapper,
 * and its String result is read from the response wrapper field named by @WebResult. All
 * parameters and results use one namespace, the same one set on the package. @XmlSeeAlso pulls
 * ObjectFactory into the JAXB context built for this port.
 */
package ru.dravevel.cryptoservice.desktop._1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Порт криптосервиса desktop 1.1: операции, вызываемые обработчиками SecurityHandler.
 */
@WebService(name = "ICryptoMethods", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1")
@XmlSeeAlso({ObjectFactory.class})
public interface ICryptoMethods {

    // One string goes in and one string comes out, each as the single child of its wrapper:
    // createSmevHeaderSecurityRequest and createSmevHeaderSecurityResult.
    @WebMethod
    @WebResult(name = "createSmevHeaderSecurityResult", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1")
    @RequestWrapper(localName = "createSmevHeaderSecurity", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", className = "ru.dravevel.cryptoservice.desktop._1.CreateSmevHeaderSecurity")
    @ResponseWrapper(localName = "createSmevHeaderSecurityResponse", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", className = "ru.dravevel.cryptoservice.desktop._1.CreateSmevHeaderSecurityResponse")
    String createSmevHeaderSecurity(
        @WebParam(name = "createSmevHeaderSecurityRequest", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1")
        String createSmevHeaderSecurityRequest);

    // The parameter order here matches the wrapper's propOrder (base64Data, xpath, signatureType,
    // enc), and that propOrder decides the order of the child elements on the wire.
    @WebMethod
    @WebResult(name = "signXmlTagExResult", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1")
    @RequestWrapper(localName = "signXmlTagEx", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", className = "ru.dravevel.cryptoservice.desktop._1.SignXmlTagEx")
    @ResponseWrapper(localName = "signXmlTagExResponse", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", className = "ru.dravevel.cryptoservice.desktop._1.SignXmlTagExResponse")
    String signXmlTagEx(
        @WebParam(name = "base64Data", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1") String base64Data,
        @WebParam(name = "xpath", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1") String xpath,
        @WebParam(name = "signatureType", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1") String signatureType,
        @WebParam(name = "enc", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1") String enc);

    // Follows the same pattern with three arguments, carried by CheckXmlTagEx as base64Data,
    // rootPath and signaturePath; the string result comes back in checkXmlTagExResult.
    @WebMethod
    @WebResult(name = "checkXmlTagExResult", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1")
    @RequestWrapper(localName = "checkXmlTagEx", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", className = "ru.dravevel.cryptoservice.desktop._1.CheckXmlTagEx")
    @ResponseWrapper(localName = "checkXmlTagExResponse", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", className = "ru.dravevel.cryptoservice.desktop._1.CheckXmlTagExResponse")
    String checkXmlTagEx(
        @WebParam(name = "base64Data", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1") String base64Data,
        @WebParam(name = "rootPath", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1") String rootPath,
        @WebParam(name = "signaturePath", targetNamespace = "http://www.bss-s.ru/CryptoService/desktop/1.1") String signaturePath);
}
