/**
 * Sets the default namespace for XML type names and root elements declared in this package.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/ErrInfo")
package fenronia.ru.mirono.xsd.errinfo;

import javax.xml.bind.annotation.XmlSchema;
