/**
 * Gives the PostBlock type this namespace, and its child elements remain unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/PostBlock")
package fenronia.ru.mirono.xsd.postblock;

import javax.xml.bind.annotation.XmlSchema;
