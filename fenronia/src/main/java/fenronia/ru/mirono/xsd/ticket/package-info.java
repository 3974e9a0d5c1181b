/**
 * Maps this package's types to the Ticket namespace and namespace-qualifies local elements too.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Ticket", elementFormDefault = XmlNsForm.QUALIFIED)
package fenronia.ru.mirono.xsd.ticket;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
