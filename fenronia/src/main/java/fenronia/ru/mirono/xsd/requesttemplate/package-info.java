/**
 * Places this package's bound types and root elements in the RequestTemplate namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/RequestTemplate")
package fenronia.ru.mirono.xsd.requesttemplate;

import javax.xml.bind.annotation.XmlSchema;
