package fenronia.ru.mirono.xsd.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Вид адреса.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressKindType")
public class AddressKindType {
}
