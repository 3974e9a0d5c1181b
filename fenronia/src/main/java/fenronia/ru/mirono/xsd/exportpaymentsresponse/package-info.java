/**
 * Sets the default namespace for the type and root element names in this package.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/ExportPaymentsResponse")
package fenronia.ru.mirono.xsd.exportpaymentsresponse;

import javax.xml.bind.annotation.XmlSchema;
