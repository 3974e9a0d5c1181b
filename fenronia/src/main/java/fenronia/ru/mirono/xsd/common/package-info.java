/**
 * Gives the shared address and contact types their schema namespace, with local elements
 * unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Common")
package fenronia.ru.mirono.xsd.common;

import javax.xml.bind.annotation.XmlSchema;
