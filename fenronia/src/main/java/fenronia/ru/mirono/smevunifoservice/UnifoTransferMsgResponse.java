package fenronia.ru.mirono.smevunifoservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Ответ UnifoTransferMsg (сервис отвечает оберткой UnifoTransferMsg).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UnifoTransferMsgResponse")
public class UnifoTransferMsgResponse {
}
