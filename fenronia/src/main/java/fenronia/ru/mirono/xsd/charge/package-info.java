/**
 * Assigns the charge types their schema namespace, and local elements keep the unqualified
 * default.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Charge")
package fenronia.ru.mirono.xsd.charge;

import javax.xml.bind.annotation.XmlSchema;
