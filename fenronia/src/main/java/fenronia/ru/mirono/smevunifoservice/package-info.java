/**
 * Namespace-qualifies the operation's wrapper types and their local elements under the service
 * namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/SmevUnifoService/", elementFormDefault = XmlNsForm.QUALIFIED)
package fenronia.ru.mirono.smevunifoservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
