/*
 * Declares the 1.0 SOAP port, whose operations exchange whole XML documents as byte arrays, which
 * JAXB carries as base64Binary.
 */
package ru.dravevel.cryptoservice._1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Порт криптосервиса 1.0: операции, вызываемые обработчиками SecurityHandler.
 */
@WebService(name = "CryptoServicePortType", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0")
public interface CryptoServicePortType {

    @WebMethod
    @WebResult(name = "signedXml")
    byte[] signXml(@WebParam(name = "xml") byte[] xml);

    @WebMethod
    @WebResult(name = "signedXml")
    byte[] createSmevHeaderSecurity(@WebParam(name = "xml") byte[] xml);

    /**
     * BARE style puts the checkXml parameter itself into the body as one element, with no wrapper,
     * and the reply is the checkXmlResponse element mapped to CheckXmlResponse.
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "checkXmlResponse", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0")
    CheckXmlResponse checkXml(@WebParam(name = "checkXml", targetNamespace = "http://www.bss-s.ru/CryptoService/1.0") byte[] xml);
}
