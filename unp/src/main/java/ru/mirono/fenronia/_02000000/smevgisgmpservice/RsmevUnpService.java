/*
 * Declares the SOAP port for the single FENRONIATransferMsg operation of the UNP service. A caller
 * puts a MessageType header and a MessageDataType body into two Holders, and the runtime wraps
 * them in a FENRONIATransferMsg element and sends them. On return it overwrites each holder's
 * value with the matching part of the reply, so the same holders must be read after the call.
 */
package ru.mirono.fenronia._02000000.smevgisgmpservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;

/**
 * Порт сервиса УНП. Message и MessageData передаются в INOUT-holder'ах: после вызова в них ответ.
 */
@WebService(name = "RsmevUnpService", targetNamespace = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/")
@XmlSeeAlso({ru.mirono.fenronia.xsd._116.messagedata.ObjectFactory.class})
public interface RsmevUnpService {

    // Request and response share one wrapper class and local name, so both directions use the same
    // element shape, with the two parts in the rev120315 namespace.
    @WebMethod(operationName = "FENRONIATransferMsg", action = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/FENRONIATransferMsg")
    @RequestWrapper(localName = "FENRONIATransferMsg", targetNamespace = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", className = "ru.mirono.fenronia._02000000.smevgisgmpservice.FENRONIATransferMsg")
    @ResponseWrapper(localName = "FENRONIATransferMsg", targetNamespace = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/", className = "ru.mirono.fenronia._02000000.smevgisgmpservice.FENRONIATransferMsg")
    void fenroniaTransferMsg(
        @WebParam(name = "Message", targetNamespace = "http://smev.gosuslugi.ru/rev120315", mode = WebParam.Mode.INOUT)
        Holder<MessageType> message,
        @WebParam(name = "MessageData", targetNamespace = "http://smev.gosuslugi.ru/rev120315", mode = WebParam.Mode.INOUT)
        Holder<MessageDataType> messageData);
}
