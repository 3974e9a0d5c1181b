package fenronia.ru.mirono.xsd.requesttemplate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Базовый тип запроса.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestTemplate")
public class RequestTemplate {
}
