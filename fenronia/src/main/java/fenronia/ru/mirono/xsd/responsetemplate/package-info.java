/**
 * Maps this package's types and root elements to the ResponseTemplate namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/ResponseTemplate")
package fenronia.ru.mirono.xsd.responsetemplate;

import javax.xml.bind.annotation.XmlSchema;
