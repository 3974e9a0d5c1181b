package fenronia.ru.mirono.xsd.responsetemplate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Базовый тип ответа на экспорт данных.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseTemplate")
public class ResponseTemplate {
}
