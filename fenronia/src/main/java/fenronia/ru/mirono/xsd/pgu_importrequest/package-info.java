/**
 * Элементы без пространства имен: обработчик подписывает блок Charge без namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/PGU_ImportRequest")
package fenronia.ru.mirono.xsd.pgu_importrequest;

import javax.xml.bind.annotation.XmlSchema;
