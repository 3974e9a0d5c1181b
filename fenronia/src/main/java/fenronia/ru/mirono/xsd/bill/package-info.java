/**
 * Places the bill types in their schema namespace, leaving local elements unqualified by default.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Bill")
package fenronia.ru.mirono.xsd.bill;

import javax.xml.bind.annotation.XmlSchema;
