/**
 * Sets the default namespace for the type and root element names declared here.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/ExportQuittanceResponse")
package fenronia.ru.mirono.xsd.exportquittanceresponse;

import javax.xml.bind.annotation.XmlSchema;
